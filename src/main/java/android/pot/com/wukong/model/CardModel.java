package android.pot.com.wukong.model;

import java.util.List;

/**
 * 会员卡列表的一页，附带分享卡和企业卡的数量。
 */
public class CardModel {
    private int count, share_count, enterprise_count;
    private List<CardData> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public int getEnterprise_count() {
        return enterprise_count;
    }

    public void setEnterprise_count(int enterprise_count) {
        this.enterprise_count = enterprise_count;
    }

    public List<CardData> getList() {
        return list;
    }

    public void setList(List<CardData> list) {
        this.list = list;
    }

    /**
     * 一张会员卡；is_used 为 0 表示未使用，type 为会员等级。
     */
    public class CardData {
        private int is_used, type;
        private String name, card_no, amount;

        public int getIs_used() {
            return is_used;
        }

        public void setIs_used(int is_used) {
            this.is_used = is_used;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
