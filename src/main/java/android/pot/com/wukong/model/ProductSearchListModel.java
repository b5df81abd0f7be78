package android.pot.com.wukong.model;

import java.util.List;

/**
 * 搜索结果中的商品，也用来读商品详情里的图片。
 */
public class ProductSearchListModel {
    private int id, sales_quantity;
    private String name, description, price, image;
    private List<ProductSearchImage> banner, images;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSales_quantity() {
        return sales_quantity;
    }

    public void setSales_quantity(int sales_quantity) {
        this.sales_quantity = sales_quantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<ProductSearchImage> getBanner() {
        return banner;
    }

    public void setBanner(List<ProductSearchImage> banner) {
        this.banner = banner;
    }

    public List<ProductSearchImage> getImages() {
        return images;
    }

    public void setImages(List<ProductSearchImage> images) {
        this.images = images;
    }

    /**
     * 商品的一张图片。
     */
    public class ProductSearchImage {
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
