/*
 * One page of prepaid records: a count, plus entries with id, name, month type, amount, date,
 * three return statuses, type and kind codes, and an end flag.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 预充值记录的一页。
 */
public class PreOrderRecordModel {
    private int count;
    /**
     * Returned without copying, and null when unfilled.
     */
    private List<PreOrderRecordData> list;

    public int getCount() {
        return count;
    }

    public List<PreOrderRecordData> getList() {
        return list;
    }

    /**
     * 一条预充值记录及三项返还状态。
     */
    public class PreOrderRecordData {
        /**
         * Each return status is a separate string, so the three can differ within one record.
         */
        private String id, name, type_month, amount, date_added, share_return_status, shopping_return_status, amount_return_status;
        /**
         * type and kind are int codes that default to 0.
         */
        private int type, kind;
        /**
         * Starts false and changes only through setEnd.
         */
        private boolean end;

        public int getKind() {
            return kind;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType_month() {
            return type_month;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate_added() {
            return date_added;
        }

        public String getShare_return_status() {
            return share_return_status;
        }

        public String getShopping_return_status() {
            return shopping_return_status;
        }

        public String getAmount_return_status() {
            return amount_return_status;
        }

        public int getType() {
            return type;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
