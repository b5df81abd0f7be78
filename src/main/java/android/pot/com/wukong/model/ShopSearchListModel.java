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

    public void setCount(int count) {
        this.count = count;
    }

    public List<ShopSearchListData> getList() {
        return list;
    }

    public void setList(List<ShopSearchListData> list) {
        this.list = list;
    }

    /**
     * 一家店铺及其商品。
     */
    public class ShopSearchListData {
        private int id;
        private String name, desc, logo;
        private List<ShopSearchProductData> products;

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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public List<ShopSearchProductData> getProducts() {
            return products;
        }

        public void setProducts(List<ShopSearchProductData> products) {
            this.products = products;
        }
    }

    /**
     * 店铺里的一件商品。
     */
    public class ShopSearchProductData {
        private int id;
        private String name, price, desc, image;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
