/*
 * Read-only view of one product in a shop: an int id plus name, price, description and image
 * strings; price stays a string.
 */
package android.pot.com.wukong.model;

/**
 * 店铺里的一件商品。
 */
public class ShopChildProductModel {
    private int id;
    private String name, price, desc, image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }
}
