/*
 * One area or sort option in a filter popup, with a display name, an optional id and a selected
 * flag that setSelected toggles.
 */
package android.pot.com.wukong.model;

/**
 * 筛选弹窗里的一个区域或排序项。
 */
public class ShopAreaModel {
    private String areaName, areaId;
    private boolean selected;

    /**
     * Leaves areaId null, so getAreaId returns null for entries built with this constructor.
     */
    public ShopAreaModel(String areaName, boolean selected) {
        this.areaName = areaName;
        this.selected = selected;
    }

    public ShopAreaModel(String areaName, String areaId, boolean selected) {
        this.areaName = areaName;
        this.areaId = areaId;
        this.selected = selected;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
