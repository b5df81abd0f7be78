/*
 * Holds the display data for one shop list entry: an int image value plus title, category,
 * distance and area text, all given at construction and changeable later by setters.
 */
package android.pot.com.wukong.model;

public class ShopListModel {

    private int imgRes;
    private String shopTitle;
    private String shopCategory;
    private String distance;
    private String area;

    /**
     * This all-fields constructor is the only one, so every instance must be built with all five
     * values. distance stays text, so any sorting by it must parse it first.
     */
    public ShopListModel(int imgRes, String shopTitle, String shopCategory, String distance, String area) {
        this.imgRes = imgRes;
        this.shopTitle = shopTitle;
        this.shopCategory = shopCategory;
        this.distance = distance;
        this.area = area;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public String getShopCategory() {
        return shopCategory;
    }

    public void setShopCategory(String shopCategory) {
        this.shopCategory = shopCategory;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
