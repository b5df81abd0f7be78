/*
 * Holder for an amount maximum, three level maximums and an int status.
 */
package android.pot.com.wukong.model;

public class LimiteModel {
    /**
     * Maximums are text and must be parsed before being compared against an amount; an unset value
     * stays null.
     */
    private String amount_max,level_0_max,level_1_max,level_2_max;
    /**
     * Int status that reads 0 until set, with no range check.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAmount_max() {
        return amount_max;
    }

    public void setAmount_max(String amount_max) {
        this.amount_max = amount_max;
    }

    public String getLevel_0_max() {
        return level_0_max;
    }

    public void setLevel_0_max(String level_0_max) {
        this.level_0_max = level_0_max;
    }

    public String getLevel_1_max() {
        return level_1_max;
    }

    public void setLevel_1_max(String level_1_max) {
        this.level_1_max = level_1_max;
    }

    public String getLevel_2_max() {
        return level_2_max;
    }

    public void setLevel_2_max(String level_2_max) {
        this.level_2_max = level_2_max;
    }
}
