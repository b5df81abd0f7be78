/*
 * Read-only order detail: identifiers, parties, status, totals, shipping address and express data,
 * plus the ordered items as OrderMineModel. Implementing Serializable lets the whole graph go
 * through Java serialization together, including the items and their options.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;
import java.util.List;

/**
 * 线上订单详情及其商品。
 */
public class OrderDetailModel implements Serializable {
    /**
     * Every value here is text, amounts included, so sums such as total plus total_carriage need
     * parsing first. The address is split into province, city, district and address_1, so a full
     * address needs all four.
     */
    private String id, order_no, merchant_name, member_name, date_added, order_status, date_return_expired, total, total_carriage, expressage_name, shipping_member_name, shipping_mobile, shipping_province_name, shipping_city_name, shipping_district_name, shipping_address_1, shipping_expressage_name, shipping_express_no, shipping_express_code;
    /**
     * These two ids are ints, while the order id above is a string.
     */
    private int merchant_id, member_id;
    /**
     * Items of the order. Each item can also carry its own return deadline.
     */
    private List<OrderMineModel> product;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getOrder_status() {
        return order_status;
    }

    /**
     * Order-level deadline, separate from the per-item date_return_expired in OrderMineModel.
     */
    public String getDate_return_expired() {
        return date_return_expired;
    }

    public String getTotal() {
        return total;
    }

    public String getTotal_carriage() {
        return total_carriage;
    }

    public String getExpressage_name() {
        return expressage_name;
    }

    public String getShipping_member_name() {
        return shipping_member_name;
    }

    public String getShipping_mobile() {
        return shipping_mobile;
    }

    public String getShipping_province_name() {
        return shipping_province_name;
    }

    public String getShipping_city_name() {
        return shipping_city_name;
    }

    public String getShipping_district_name() {
        return shipping_district_name;
    }

    public String getShipping_address_1() {
        return shipping_address_1;
    }

    public String getShipping_expressage_name() {
        return shipping_expressage_name;
    }

    public String getShipping_express_no() {
        return shipping_express_no;
    }

    public String getShipping_express_code() {
        return shipping_express_code;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public List<OrderMineModel> getProduct() {
        return product;
    }
}
