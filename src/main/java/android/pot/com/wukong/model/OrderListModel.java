/*
 * One page of offline orders. Both the page and each entry are Serializable, so a single entry can
 * be passed on its own.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;
import java.util.List;

/**
 * 线下订单的一页：记录总数和本页列表。
 */
public class OrderListModel implements Serializable {
    private int count;
    /**
     * Returned directly, and null when unfilled.
     */
    private List<OrderListData> list;

    public int getCount() {
        return count;
    }

    public List<OrderListData> getList() {
        return list;
    }

    /**
     * 一条线下订单；is_review 为 0 时可以评价。
     */
    public class OrderListData implements Serializable {
        /**
         * Score and status are strings, not numbers. Because entries are non-static inner classes,
         * serializing one entry also writes its enclosing page.
         */
        private String id, order_no, merchant_name, date_added, status, total_score;
        /**
         * is_review is 0 on an unfilled entry, which reads the same as a reviewable order.
         */
        private int merchant_id, member_id, is_review;
        /**
         * Starts false and is set with setEnd.
         */
        private boolean end;

        public String getId() {
            return id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getDate_added() {
            return date_added;
        }

        public String getStatus() {
            return status;
        }

        public String getTotal_score() {
            return total_score;
        }

        public int getMerchant_id() {
            return merchant_id;
        }

        public int getMember_id() {
            return member_id;
        }

        public int getIs_review() {
            return is_review;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
