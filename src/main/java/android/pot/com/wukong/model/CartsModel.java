/*
 * One merchant group in the cart, holding its id, name, a selection flag and its product list.
 */
package android.pot.com.wukong.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车中一个商家及其商品。
 */
public class CartsModel {
    private String merchant_id, merchant_name;
    /**
     * An int flag, not a boolean.
     */
    private int is_cart_selected;
    private ArrayList<ProductListModel> product_lists;

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public int getIs_cart_selected() {
        return is_cart_selected;
    }

    public ArrayList<ProductListModel> getProduct_lists() {
        return product_lists;
    }
}
