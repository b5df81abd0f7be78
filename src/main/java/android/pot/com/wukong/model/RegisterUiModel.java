/*
 * Describes one form input row by its title, hint text, whether it takes numbers, whether it shows
 * a button, and an int level. The values are set in a constructor and can be changed later through
 * setters.
 */
package android.pot.com.wukong.model;

public class RegisterUiModel {

    private String title;
    private String hinit;
    private boolean isNum;
    private boolean isShowBtn;
    private int level;


    public RegisterUiModel(String title, String hinit, boolean isNum, boolean isShowBtn, int level) {
        this.title = title;
        this.hinit = hinit;
        this.isNum = isNum;
        this.isShowBtn = isShowBtn;
        this.level = level;
    }

    /**
     * Leaves level at the int default of 0, so rows built this way read the same level as rows
     * built with an explicit 0.
     */
    public RegisterUiModel(String title, String hinit, boolean isNum, boolean isShowBtn) {
        this.title = title;
        this.hinit = hinit;
        this.isNum = isNum;
        this.isShowBtn = isShowBtn;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHinit() {
        return hinit;
    }

    public void setHinit(String hinit) {
        this.hinit = hinit;
    }

    /**
     * Bean naming maps isNum() and setNum to a property called num, and isShowBtn() and setShowBtn
     * to showBtn, not to the field names.
     */
    public boolean isNum() {
        return isNum;
    }

    public void setNum(boolean num) {
        isNum = num;
    }

    public boolean isShowBtn() {
        return isShowBtn;
    }

    public void setShowBtn(boolean showBtn) {
        isShowBtn = showBtn;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }


}
