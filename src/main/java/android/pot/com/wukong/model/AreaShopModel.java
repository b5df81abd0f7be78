package android.pot.com.wukong.model;

import java.io.Serializable;
import java.util.List;

/**
 * 专区商品，图片为本地资源 id；money 为整数金额的文本。
 */
public class AreaShopModel implements Serializable {
    private int id, image, topImage, store;
    private String productName, shopName, money, des;
    private List<Integer> detailImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getTopImage() {
        return topImage;
    }

    public void setTopImage(int topImage) {
        this.topImage = topImage;
    }

    public int getStore() {
        return store;
    }

    public void setStore(int store) {
        this.store = store;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public List<Integer> getDetailImage() {
        return detailImage;
    }

    public void setDetailImage(List<Integer> detailImage) {
        this.detailImage = detailImage;
    }
}
