/*
 * Carries one page of results: a total count plus a list of entries, each with kind, status,
 * amount, creation text and an end flag.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 提现记录的一页。
 */
public class CashRecordModel {
    private int count;
    /**
     * Null until filled. The getter returns this same list, so a caller's edits change the page
     * itself.
     */
    private List<CaseRecordData> list;

    public int getCount() {
        return count;
    }

    public List<CaseRecordData> getList() {
        return list;
    }

    /**
     * 一条提现记录。
     */
    public class CaseRecordData {
        /**
         * Starts false and is the only field here with a setter.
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
