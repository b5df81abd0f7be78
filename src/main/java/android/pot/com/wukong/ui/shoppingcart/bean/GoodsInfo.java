/*
 * Holds one goods line in the shopping cart or in an order, with prices kept as strings exactly as
 * received. Each of the two constructors fills a different subset of fields, and anything it skips
 * stays null, 0 or false. The cart constructor sets merchant, product, logistics, carriage,
 * selection and shelf flags and the option list. The order constructor sets the original price and
 * the order option. The remaining fields (subtotal, its count, ceng, the end flag, the return
 * deadline and the option text) can be set only through setters after construction.
 */
package android.pot.com.wukong.ui.shoppingcart.bean;

import android.pot.com.wukong.model.OrderMineModel;
import android.pot.com.wukong.model.ProductOptionsListModel;
import java.io.Serializable;
import java.util.List;

/**
 * 购物车或订单中的一件商品。
 */
public class GoodsInfo implements Serializable {
    /**
     * id holds the cart record id when built by the cart constructor and the goods id when built
     * by the order constructor, so its meaning depends on which constructor made the object.
     */
    private String id, merchant_id, product_id, name, desc, price;
    /**
     * prime_price is set only by the order constructor, and date_return_expired only through its
     * setter, which has no matching getter here.
     */
    private String prime_price, logistics_price, carriage, optionStr, goodsImg, date_return_expired;
    private String xiaoji;
    /**
     * count comes from either constructor; ceng and xiaojicount start at 0 until their setters
     * run.
     */
    private int count, carriage_type, ceng, xiaojicount;
    /**
     * isChoosed, isStoreChoosed and isUnderCarriage come only from the cart constructor, and isEnd
     * only from setEnd.
     */
    private boolean isChoosed, isStoreChoosed, isUnderCarriage, isEnd;
    /**
     * Because the class is Serializable, this list's runtime type and its elements must also be
     * serializable, or Java serialization fails with NotSerializableException.
     */
    private List<ProductOptionsListModel> product_option_list;
    /**
     * Set only by the order constructor; cart items keep it null, and it must be serializable for
     * the same reason as the list above.
     */
    private OrderMineModel.OrderOptionModel option;

    /**
     * 购物车中的商品；id 为购物车记录的 id。
     */
    public GoodsInfo(String merchant_id, String product_id, String id, String name, String desc,
            String price, String logistics_price, String carriage, String optionStr,
            String goodsImg, int count, boolean isChoosed,
            List<ProductOptionsListModel> product_option_list, int carriage_type,
            boolean isStoreChoosed, boolean isUnderCarriage) {
        this.merchant_id = merchant_id;
        this.product_id = product_id;
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.price = price;
        this.logistics_price = logistics_price;
        this.carriage = carriage;
        this.optionStr = optionStr;
        this.goodsImg = goodsImg;
        this.count = count;
        this.isChoosed = isChoosed;
        this.product_option_list = product_option_list;
        this.carriage_type = carriage_type;
        this.isStoreChoosed = isStoreChoosed;
        this.isUnderCarriage = isUnderCarriage;
    }

    /**
     * 订单中的商品；id 为商品 id。
     */
    public GoodsInfo(String id, String name, String desc, String price, String prime_price,
            OrderMineModel.OrderOptionModel option, String goodsImg, int count) {
        // Cart-only fields stay at their defaults here: merchant_id, product_id and
        // logistics_price are null and isChoosed is false.
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.price = price;
        this.prime_price = prime_price;
        this.option = option;
        this.goodsImg = goodsImg;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getLogistics_price() {
        return logistics_price;
    }

    public String getCarriage() {
        return carriage;
    }

    public String getOptionStr() {
        return optionStr;
    }

    public void setOptionStr(String optionStr) {
        this.optionStr = optionStr;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setDate_return_expired(String date_return_expired) {
        this.date_return_expired = date_return_expired;
    }

    public String getXiaoji() {
        return xiaoji;
    }

    public void setXiaoji(String xiaoji) {
        this.xiaoji = xiaoji;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCarriage_type() {
        return carriage_type;
    }

    public void setCeng(int ceng) {
        this.ceng = ceng;
    }

    public int getXiaojicount() {
        return xiaojicount;
    }

    public void setXiaojicount(int xiaojicount) {
        this.xiaojicount = xiaojicount;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public boolean isUnderCarriage() {
        return isUnderCarriage;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public List<ProductOptionsListModel> getProduct_option_list() {
        return product_option_list;
    }

    public OrderMineModel.OrderOptionModel getOption() {
        return option;
    }
}
