/*
 * One page of merchant records: a total count and a list of non-static inner records, each with
 * total and date_added strings, an int status and an end flag.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 商户记录的一页。
 */
public class ShopManagerRecordModel {
    private int count;
    private List<ShopManagerRecordData> list;

    public int getCount() {
        return count;
    }

    public List<ShopManagerRecordData> getList() {
        return list;
    }

    /**
     * 一条商户记录。
     */
    public class ShopManagerRecordData {
        private String total, date_added;
        private int status;
        /**
         * False by default; setEnd is the only writer in this class.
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
