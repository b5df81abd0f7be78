/*
 * Holds one page of records: a total count and a list whose entries each give kind, status,
 * amount, creation text and an end flag.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 代理记录的一页。
 */
public class DailiRecordModel {
    private int count;
    /**
     * The getter hands out this list itself, not a copy, and it is null when nothing filled it.
     */
    private List<DailiRecordData> list;

    public int getCount() {
        return count;
    }

    public List<DailiRecordData> getList() {
        return list;
    }

    /**
     * 一条代理记录。
     */
    public class DailiRecordData {
        /**
         * False by default and settable through setEnd, unlike the other fields, which only have
         * getters.
         */
        private boolean isEnd;
        private int kind, status;
        private String amount, created;

        public int getKind() {
            return kind;
        }

        public int getStatus() {
            return status;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreated() {
            return created;
        }

        public boolean isEnd() {
            return isEnd;
        }

        public void setEnd(boolean end) {
            isEnd = end;
        }
    }
}
