/*
 * One page of shop search results: a count plus a list of shops, each holding its id, name,
 * description, logo and a nested list of products. Both data classes are non-static inner classes,
 * so their instances belong to an outer ShopSearchListModel; none has setters.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 店铺搜索结果的一页。
 */
public class ShopSearchListModel {
    private int count;
    private List<ShopSearchListData> list;

    public int getCount() {
        return count;
    }

    public List<ShopSearchListData> getList() {
        return list;
    }

    /**
     * 一家店铺及其商品。
     */
    public class ShopSearchListData {
        private int id;
        private String name, desc, logo;
        /**
         * getProducts returns this list itself, not a copy, and null if it was never assigned.
         */
        private List<ShopSearchProductData> products;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getLogo() {
            return logo;
        }

        public List<ShopSearchProductData> getProducts() {
            return products;
        }
    }

    /**
     * 店铺里的一件商品。
     */
    public class ShopSearchProductData {
        private int id;
        /**
         * price is a string here, as in the other product models.
         */
        private String name, price, desc, image;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }
    }
}
