/*
 * One page of return records: a count and a list of records, each with an int kind, share and
 * created strings, and an end flag set through setEnd.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 返还记录的一页。
 */
public class ReturnRecordModel {
    private int count;
    private List<ReturnRecordData> list;

    public int getCount() {
        return count;
    }

    public List<ReturnRecordData> getList() {
        return list;
    }

    /**
     * 一条返还记录。
     */
    public class ReturnRecordData {
        private int kind;
        private String share, created;
        /**
         * Defaults to false until setEnd is called.
         */
        private boolean end;

        public int getKind() {
            return kind;
        }

        public String getShare() {
            return share;
        }

        public String getCreated() {
            return created;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
