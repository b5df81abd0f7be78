/*
 * Holds one page of merchants: a count and a list where each merchant has an id, name, logo, type,
 * address, distance text, a review summary and an end flag.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 商家列表的一页。
 */
public class MerChatListModel {
    private int count;
    /**
     * Returned as-is, and null when unfilled.
     */
    private List<MerChatListData> list;

    public int getCount() {
        return count;
    }

    public List<MerChatListData> getList() {
        return list;
    }

    /**
     * 列表中的一个商家；distance 为文本。
     */
    public class MerChatListData {
        private int id;
        /**
         * distance is already text, so ordering by it needs parsing.
         */
        private String name, logo, typeName, address, distance;
        /**
         * Null when no summary was filled, so check it before reading count or rating.
         */
        private BusinessReview merchant_business_review;
        /**
         * False until setEnd(true).
         */
        private boolean isEnd;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getAddress() {
            return address;
        }

        public String getDistance() {
            return distance;
        }

        public BusinessReview getMerchant_business_review() {
            return merchant_business_review;
        }

        public boolean isEnd() {
            return isEnd;
        }

        public void setEnd(boolean end) {
            isEnd = end;
        }
    }

    /**
     * 商家的评价汇总。
     */
    public class BusinessReview {
        /**
         * Review count, 0 by default, next to a float rating that defaults to 0.0.
         */
        private int count;
        private float rating;

        public int getCount() {
            return count;
        }

        public float getRating() {
            return rating;
        }
    }
}
