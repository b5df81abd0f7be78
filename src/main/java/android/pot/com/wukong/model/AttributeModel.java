/*
 * Pairs a supName label with its selectStr choice.
 */
package android.pot.com.wukong.model;

public class AttributeModel {
    private String supName;
    private String selectStr;

    /**
     * The only constructor, so every instance is created with both values; each is stored as
     * given, null included.
     */
    public AttributeModel(String supName, String selectStr){
        this.supName = supName;
        this.selectStr = selectStr;
    }

    public String getSupName() {
        return supName;
    }

    public void setSupName(String supName) {
        this.supName = supName;
    }

    public String getSelectStr() {
        return selectStr;
    }

    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
    }
}
