package android.pot.com.wukong.model;

import java.util.List;

/**
 * 商家列表的一页。
 */
public class MerChatListModel {
    private int count;
    private List<MerChatListData> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MerChatListData> getList() {
        return list;
    }

    public void setList(List<MerChatListData> list) {
        this.list = list;
    }

    /**
     * 列表中的一个商家；distance 为文本。
     */
    public class MerChatListData {
        private int id;
        private String name, logo, typeName, address, distance;
        private BusinessReview merchant_business_review;
        private boolean isEnd;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public BusinessReview getMerchant_business_review() {
            return merchant_business_review;
        }

        public void setMerchant_business_review(BusinessReview merchant_business_review) {
            this.merchant_business_review = merchant_business_review;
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
        private int count;
        private float rating;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public float getRating() {
            return rating;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }
    }
}
