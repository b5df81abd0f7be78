/*
 * A selectable category entry with an id, a name and a selection flag, all changeable through
 * setters.
 */
package android.pot.com.wukong.model;

/**
 * 商家分类，id 为 0 表示全部。
 */
public class HomeSearchModel {
    private int id;
    private String name;
    /**
     * False on a new object. Use setSelected to mark the chosen entry.
     */
    private boolean isSelected;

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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
