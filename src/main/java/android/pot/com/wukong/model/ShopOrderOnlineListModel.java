/*
 * One page of merchant online orders: a count plus a list of OrderOnlineListData records. Each
 * record carries order and payment strings, an int order_status, the ordered items as
 * OrderMineModel entries and an end flag readable through isEnd.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 商户线上订单的一页。
 */
public class ShopOrderOnlineListModel {
    private int count;
    private List<OrderOnlineListData> list;

    public int getCount() {
        return count;
    }

    public List<OrderOnlineListData> getList() {
        return list;
    }

    /**
     * 一条商户线上订单。
     */
    public class OrderOnlineListData {
        private String order_no, member_name, date_added, pay_time, payment_method, total;
        private int order_status;
        /**
         * getProduct returns this list itself, so changes a caller makes to it alter the record.
         */
        private List<OrderMineModel> product;
        /**
         * Starts false; setEnd is the only writer here.
         */
        private boolean end;

        public String getOrder_no() {
            return order_no;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getDate_added() {
            return date_added;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public String getTotal() {
            return total;
        }

        public int getOrder_status() {
            return order_status;
        }

        public List<OrderMineModel> getProduct() {
            return product;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
