package android.pot.com.wukong.model;

import java.util.List;

/**
 * 预充值记录的一页。
 */
public class PreOrderRecordModel {
    private int count;
    private List<PreOrderRecordData> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<PreOrderRecordData> getList() {
        return list;
    }

    public void setList(List<PreOrderRecordData> list) {
        this.list = list;
    }

    /**
     * 一条预充值记录及三项返还状态。
     */
    public class PreOrderRecordData {
        private String id, name, type_month, amount, date_added, share_return_status, shopping_return_status, amount_return_status;
        private int type, kind;
        private boolean end;

        public int getKind() {
            return kind;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType_month() {
            return type_month;
        }

        public void setType_month(String type_month) {
            this.type_month = type_month;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDate_added() {
            return date_added;
        }

        public void setDate_added(String date_added) {
            this.date_added = date_added;
        }

        public String getShare_return_status() {
            return share_return_status;
        }

        public void setShare_return_status(String share_return_status) {
            this.share_return_status = share_return_status;
        }

        public String getShopping_return_status() {
            return shopping_return_status;
        }

        public void setShopping_return_status(String shopping_return_status) {
            this.shopping_return_status = shopping_return_status;
        }

        public String getAmount_return_status() {
            return amount_return_status;
        }

        public void setAmount_return_status(String amount_return_status) {
            this.amount_return_status = amount_return_status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
