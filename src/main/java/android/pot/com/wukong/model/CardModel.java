/*
 * Holds one page of member cards and two separate totals. Each card is read through getters only.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 会员卡列表的一页，附带分享卡和企业卡的数量。
 */
public class CardModel {
    /**
     * count is the total for the list, while share_count and enterprise_count are reported
     * separately.
     */
    private int count, share_count, enterprise_count;
    private List<CardData> list;

    public int getCount() {
        return count;
    }

    public int getShare_count() {
        return share_count;
    }

    public int getEnterprise_count() {
        return enterprise_count;
    }

    public List<CardData> getList() {
        return list;
    }

    /**
     * 一张会员卡；is_used 为 0 表示未使用，type 为会员等级。
     */
    public class CardData {
        private int is_used, type;
        /**
         * amount is text, not a number.
         */
        private String name, card_no, amount;

        public int getIs_used() {
            return is_used;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getAmount() {
            return amount;
        }
    }
}
