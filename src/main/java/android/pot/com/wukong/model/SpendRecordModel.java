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

    public void setCount(int count) {
        this.count = count;
    }

    public List<SpendRecordData> getList() {
        return list;
    }

    public void setList(List<SpendRecordData> list) {
        this.list = list;
    }

    /**
     * 一条积分记录；status 为 1 表示转出。
     */
    public class SpendRecordData {
        private int kind, status;
        private String member_name, created, amount, score, kind_str, type_str, source_id_str;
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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getKind_str() {
            return kind_str;
        }

        public void setKind_str(String kind_str) {
            this.kind_str = kind_str;
        }

        public String getType_str() {
            return type_str;
        }

        public void setType_str(String type_str) {
            this.type_str = type_str;
        }

        public String getSource_id_str() {
            return source_id_str;
        }

        public void setSource_id_str(String source_id_str) {
            this.source_id_str = source_id_str;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
