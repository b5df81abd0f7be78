/*
 * Represents one selectable option. The name and category id are fixed at construction, and only
 * the selection flag can change afterwards.
 */
package android.pot.com.wukong.model;

/**
 * 筛选项的一个子选项及其选中状态。
 */
public class AttributeChildModel {
    private String childName;
    private int category_id;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean isSelected;

    public AttributeChildModel(String childName, int category_id) {
        this.childName = childName;
        this.category_id = category_id;
    }

    public String getChildName() {
        return childName;
    }

    public int getCategory_id() {
        return category_id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
