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

    public void setCount(int count) {
        this.count = count;
    }

    public List<ShoppingManagerRecordData> getList() {
        return list;
    }

    public void setList(List<ShoppingManagerRecordData> list) {
        this.list = list;
    }

    /**
     * 一条积分记录；status 为 1 表示转出。
     */
    public class ShoppingManagerRecordData {
        private int kind, status;
        private String member_name, created, amount, kind_str, score;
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

        public String getKind_str() {
            return kind_str;
        }

        public void setKind_str(String kind_str) {
            this.kind_str = kind_str;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
