package android.pot.com.wukong.model;

import java.util.List;

/**
 * 商户记录的一页。
 */
public class ShopManagerRecordModel {
    private int count;
    private List<ShopManagerRecordData> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ShopManagerRecordData> getList() {
        return list;
    }

    public void setList(List<ShopManagerRecordData> list) {
        this.list = list;
    }

    /**
     * 一条商户记录。
     */
    public class ShopManagerRecordData {
        private String total, date_added;
        private int status;
        private boolean end;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getDate_added() {
            return date_added;
        }

        public void setDate_added(String date_added) {
            this.date_added = date_added;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
