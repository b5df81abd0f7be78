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

    public void setCount(int count) {
        this.count = count;
    }

    public List<ReturnRecordData> getList() {
        return list;
    }

    public void setList(List<ReturnRecordData> list) {
        this.list = list;
    }

    /**
     * 一条返还记录。
     */
    public class ReturnRecordData {
        private int kind;
        private String share, created;
        private boolean end;

        public int getKind() {
            return kind;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
