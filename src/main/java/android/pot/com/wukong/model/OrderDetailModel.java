package android.pot.com.wukong.model;

import java.io.Serializable;
import java.util.List;

/**
 * 线上订单详情及其商品。
 */
public class OrderDetailModel implements Serializable {
    private String id, order_no, merchant_name, member_name, date_added, order_status, date_return_expired, total, total_carriage, expressage_name, shipping_member_name, shipping_mobile, shipping_province_name, shipping_city_name, shipping_district_name, shipping_address_1, shipping_expressage_name, shipping_express_no, shipping_express_code;
    private int merchant_id, member_id;
    private List<OrderMineModel> product;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getDate_added() {
        return date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getDate_return_expired() {
        return date_return_expired;
    }

    public void setDate_return_expired(String date_return_expired) {
        this.date_return_expired = date_return_expired;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal_carriage() {
        return total_carriage;
    }

    public void setTotal_carriage(String total_carriage) {
        this.total_carriage = total_carriage;
    }

    public String getExpressage_name() {
        return expressage_name;
    }

    public void setExpressage_name(String expressage_name) {
        this.expressage_name = expressage_name;
    }

    public String getShipping_member_name() {
        return shipping_member_name;
    }

    public void setShipping_member_name(String shipping_member_name) {
        this.shipping_member_name = shipping_member_name;
    }

    public String getShipping_mobile() {
        return shipping_mobile;
    }

    public void setShipping_mobile(String shipping_mobile) {
        this.shipping_mobile = shipping_mobile;
    }

    public String getShipping_province_name() {
        return shipping_province_name;
    }

    public void setShipping_province_name(String shipping_province_name) {
        this.shipping_province_name = shipping_province_name;
    }

    public String getShipping_city_name() {
        return shipping_city_name;
    }

    public void setShipping_city_name(String shipping_city_name) {
        this.shipping_city_name = shipping_city_name;
    }

    public String getShipping_district_name() {
        return shipping_district_name;
    }

    public void setShipping_district_name(String shipping_district_name) {
        this.shipping_district_name = shipping_district_name;
    }

    public String getShipping_address_1() {
        return shipping_address_1;
    }

    public void setShipping_address_1(String shipping_address_1) {
        this.shipping_address_1 = shipping_address_1;
    }

    public String getShipping_expressage_name() {
        return shipping_expressage_name;
    }

    public void setShipping_expressage_name(String shipping_expressage_name) {
        this.shipping_expressage_name = shipping_expressage_name;
    }

    public String getShipping_express_no() {
        return shipping_express_no;
    }

    public void setShipping_express_no(String shipping_express_no) {
        this.shipping_express_no = shipping_express_no;
    }

    public String getShipping_express_code() {
        return shipping_express_code;
    }

    public void setShipping_express_code(String shipping_express_code) {
        this.shipping_express_code = shipping_express_code;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(int merchant_id) {
        this.merchant_id = merchant_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public List<OrderMineModel> getProduct() {
        return product;
    }

    public void setProduct(List<OrderMineModel> product) {
        this.product = product;
    }
}
