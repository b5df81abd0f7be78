/*
 * Wraps one pending red point record as a non-static inner class, so each record object needs an
 * enclosing RedPointReturnModel instance; the outer class itself holds no data.
 */
package android.pot.com.wukong.model;

/**
 * 待返红积分记录。
 */
public class RedPointReturnModel {

    /**
     * 一条待返红积分记录；status 为 2 表示转入。
     */
    public class RedPointReturnData {
        private String order_no, amount, amount_no, created;
        private int status;
        /**
         * Starts false; only setEnd changes it.
         */
        private boolean end;

        public String getOrder_no() {
            return order_no;
        }

        public String getAmount() {
            return amount;
        }

        public String getAmount_no() {
            return amount_no;
        }

        public String getCreated() {
            return created;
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
