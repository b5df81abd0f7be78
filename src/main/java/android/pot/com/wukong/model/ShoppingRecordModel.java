/*
 * One page of shopping point records: a count and a list of ShoppingRecordData, each with kind,
 * status and rank ints, member name, created, amount and shopping strings, and an end flag.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 购物积分记录的一页。
 */
public class ShoppingRecordModel {
    private int count;
    private List<ShoppingRecordData> list;

    public int getCount() {
        return count;
    }

    public List<ShoppingRecordData> getList() {
        return list;
    }

    /**
     * 一条购物积分记录；status 为 1 表示转出。
     */
    public class ShoppingRecordData {
        /**
         * All three ints default to 0 when not set.
         */
        private int kind, status, rank;
        /**
         * amount and shopping are strings, so sums need parsing first.
         */
        private String member_name, created, amount, shopping;
        /**
         * Default false; setEnd writes it and isEnd reads it.
         */
        private boolean end;

        public int getKind() {
            return kind;
        }

        public int getStatus() {
            return status;
        }

        public int getRank() {
            return rank;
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

        public String getShopping() {
            return shopping;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
