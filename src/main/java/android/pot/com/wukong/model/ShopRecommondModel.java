/*
 * A Serializable mall product carrying both server fields and order choices: buyNum and optionStr
 * are filled through setters while the product is being ordered, and frist is a plain flag toggled
 * through setFrist. Only some fields have setters; the rest are read-only here.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;

/**
 * 商城商品；buyNum、optionStr 是下单时选的数量和规格 JSON。
 */
public class ShopRecommondModel implements Serializable {
    /**
     * All five ints default to 0; buyNum stays 0 until setBuyNum stores the chosen amount.
     */
    private int id, quantity, sales_quantity, carriage_type, buyNum;
    /**
     * Prices, logistics_price and carriage are strings, so a total such as price times buyNum
     * needs parsing first; optionStr is null until setOptionStr is called.
     */
    private String merchant_id, merchant_name, name, description, price, image, logistics_price, carriage, optionStr;
    private boolean frist;

    public int getId() {
        return id;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getSales_quantity() {
        return sales_quantity;
    }

    public int getCarriage_type() {
        return carriage_type;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public boolean isFrist() {
        return frist;
    }

    public void setFrist(boolean frist) {
        this.frist = frist;
    }
}
