/*
 * One page of merchant shopping or white point records: a count and a list of
 * ShoppingManagerRecordData, each giving kind and status ints, member, time, amount, kind_str and
 * score strings, and an end flag.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 商户购物/白积分记录的一页。
 */
public class ShoppingManagerRecordModel {
    private int count;
    private List<ShoppingManagerRecordData> list;

    public int getCount() {
        return count;
    }

    public List<ShoppingManagerRecordData> getList() {
        return list;
    }

    /**
     * 一条积分记录；status 为 1 表示转出。
     */
    public class ShoppingManagerRecordData {
        /**
         * kind and kind_str are separate fields; nothing here keeps them in step.
         */
        private int kind, status;
        private String member_name, created, amount, kind_str, score;
        /**
         * False until setEnd is called; read through isEnd.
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

        public String getKind_str() {
            return kind_str;
        }

        public String getScore() {
            return score;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
