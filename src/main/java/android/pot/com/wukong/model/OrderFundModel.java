/*
 * Read-only record that pairs an order and one product with merchant, member, dates, comment,
 * price, quantity and the chosen option.
 */
package android.pot.com.wukong.model;

/**
 * 一条退款记录。
 */
public class OrderFundModel {
    /**
     * These ints default to 0 when not filled.
     */
    private int id, merchant_id, order_status, product_id, quantity;
    /**
     * price is text, so a total needs parsing: e.g. "12.50" with quantity 2 gives 25.00.
     */
    private String merchant_name, member_name, mobile, order_no, date_added, comment, product_name, product_image, price;
    /**
     * Reuses the option shape from OrderMineModel. As a non-static inner class, each option is
     * tied to an OrderMineModel instance.
     */
    private OrderMineModel.OrderOptionModel option;

    public int getId() {
        return id;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getProduct_id() {
        return product_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getComment() {
        return comment;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getPrice() {
        return price;
    }

    public OrderMineModel.OrderOptionModel getOption() {
        return option;
    }
}
