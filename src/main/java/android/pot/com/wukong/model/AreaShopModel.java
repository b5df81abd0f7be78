/*
 * Read-only product record with getters only. Because it is Serializable, it can be put into a
 * Bundle or an Intent.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;
import java.util.List;

/**
 * 专区商品，图片为本地资源 id；money 为整数金额的文本。
 */
public class AreaShopModel implements Serializable {
    /**
     * store is an int count, while money is kept as text.
     */
    private int id, image, topImage, store;
    private String productName, shopName, money, des;
    /**
     * Resource ids for the detail images, in display order.
     */
    private List<Integer> detailImage;

    public int getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public int getTopImage() {
        return topImage;
    }

    public int getStore() {
        return store;
    }

    public String getProductName() {
        return productName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getMoney() {
        return money;
    }

    public String getDes() {
        return des;
    }

    public List<Integer> getDetailImage() {
        return detailImage;
    }
}
