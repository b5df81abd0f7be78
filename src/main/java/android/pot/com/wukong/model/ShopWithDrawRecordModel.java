/*
 * One page of merchant withdrawal records: a count and a list of records, each with total and
 * date_added strings, an int status and an end flag.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 商户提现记录的一页。
 */
public class ShopWithDrawRecordModel {
    private int count;
    private List<ShopWithDrawRecordData> list;

    public int getCount() {
        return count;
    }

    public List<ShopWithDrawRecordData> getList() {
        return list;
    }

    /**
     * 一条商户提现记录。
     */
    public class ShopWithDrawRecordData {
        private String total, date_added;
        private int status;
        /**
         * Default false; only setEnd changes it in this class.
         */
        private boolean end;

        public String getTotal() {
            return total;
        }

        public String getDate_added() {
            return date_added;
        }

        public int getStatus() {
            return status;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
