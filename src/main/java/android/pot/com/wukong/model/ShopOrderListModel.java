/*
 * One page of merchant offline orders: a count plus a list of OrderListData, an inner class whose
 * instances are bound to an outer ShopOrderListModel. Records carry order, party, payment and
 * product strings, an int status and a mutable end flag.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 商户线下订单的一页。
 */
public class ShopOrderListModel {
    private int count;
    private List<OrderListData> list;

    public int getCount() {
        return count;
    }

    public List<OrderListData> getList() {
        return list;
    }

    /**
     * 一条商户线下订单；status 为 1 表示待支付。
     */
    public class OrderListData {
        /**
         * Amounts such as total_score stay strings, so callers parse them before doing arithmetic.
         */
        private String order_no, merchant_name, member_name, date_added, payment_method, product_name, total_score;
        private int status;
        /**
         * Default false; changed only through setEnd and read back through isEnd.
         */
        private boolean end;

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

        public String getPayment_method() {
            return payment_method;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getTotal_score() {
            return total_score;
        }

        public int getStatus() {
            return status;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
