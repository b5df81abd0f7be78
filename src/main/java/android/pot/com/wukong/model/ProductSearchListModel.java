/*
 * Read-only product entry with id, sales count, name, description, price, main image and two lists
 * of image entries.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 搜索结果中的商品，也用来读商品详情里的图片。
 */
public class ProductSearchListModel {
    /**
     * These ints default to 0 when unfilled.
     */
    private int id, sales_quantity;
    private String name, description, price, image;
    /**
     * banner and images share the same one-string entry type and can be null independently.
     */
    private List<ProductSearchImage> banner, images;

    public int getId() {
        return id;
    }

    public int getSales_quantity() {
        return sales_quantity;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public List<ProductSearchImage> getBanner() {
        return banner;
    }

    public List<ProductSearchImage> getImages() {
        return images;
    }

    /**
     * 商品的一张图片。
     */
    public class ProductSearchImage {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
