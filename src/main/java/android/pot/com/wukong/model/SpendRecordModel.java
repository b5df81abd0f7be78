/*
 * One page of point records: a count and a list of SpendRecordData records. Each record holds kind
 * and status ints, member name, created time, amount and score, three extra strings (kind_str,
 * type_str, source_id_str), and an end flag.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 积分记录的一页。
 */
public class SpendRecordModel {
    private int count;
    private List<SpendRecordData> list;

    public int getCount() {
        return count;
    }

    public List<SpendRecordData> getList() {
        return list;
    }

    /**
     * 一条积分记录；status 为 1 表示转出。
     */
    public class SpendRecordData {
        private int kind, status;
        /**
         * amount and score are separate strings; callers parse them before comparing or adding.
         */
        private String member_name, created, amount, score, kind_str, type_str, source_id_str;
        /**
         * Default false; written by setEnd and read by isEnd.
         */
        private boolean end;

        public int getKind() {
            return kind;
        }

        public int getStatus() {
            return status;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getCreated() {
            return created;
        }

        public String getAmount() {
            return amount;
        }

        public String getScore() {
            return score;
        }

        public String getKind_str() {
            return kind_str;
        }

        public String getType_str() {
            return type_str;
        }

        public String getSource_id_str() {
            return source_id_str;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
