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

    public void setCount(int count) {
        this.count = count;
    }

    public List<ShoppingRecordData> getList() {
        return list;
    }

    public void setList(List<ShoppingRecordData> list) {
        this.list = list;
    }

    /**
     * 一条购物积分记录；status 为 1 表示转出。
     */
    public class ShoppingRecordData {
        private int kind, status, rank;
        private String member_name, created, amount, shopping;
        private boolean end;

        public int getKind() {
            return kind;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getShopping() {
            return shopping;
        }

        public void setShopping(String shopping) {
            this.shopping = shopping;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
