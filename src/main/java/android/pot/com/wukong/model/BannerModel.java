/*
 * Holds one banner image value.
 */
package android.pot.com.wukong.model;

/**
 * 轮播图的一项。
 */
public class BannerModel {
    private String image;

    public String getImage() {
        return image;
    }
}
