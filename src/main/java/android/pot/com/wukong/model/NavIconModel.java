/*
 * Read-only navigation entry: an int id, a name and an image string.
 */
package android.pot.com.wukong.model;

/**
 * 首页与商城的分类导航项。
 */
public class NavIconModel {
    private int id;
    private String name, image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
