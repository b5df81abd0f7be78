/*
 * Wraps one image string. It is Serializable and has no setter.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;

/**
 * 商家的一张图片。
 */
public class ImageInfo implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }
}
