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

    public void setCount(int count) {
        this.count = count;
    }

    public List<OrderOnlineListData> getList() {
        return list;
    }

    public void setList(List<OrderOnlineListData> list) {
        this.list = list;
    }

    /**
     * 一条商户线上订单。
     */
    public class OrderOnlineListData {
        private String order_no, member_name, date_added, pay_time, payment_method, total;
        private int order_status;
        private List<OrderMineModel> product;
        private boolean end;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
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

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public void setPayment_method(String payment_method) {
            this.payment_method = payment_method;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public List<OrderMineModel> getProduct() {
            return product;
        }

        public void setProduct(List<OrderMineModel> product) {
            this.product = product;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
