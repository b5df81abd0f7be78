/*
 * A mutable recharge rule bean: every field has both a getter and a setter, and there is only the
 * default constructor, so callers fill it field by field.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 一条充值规则，由界面从规则接口的数组中填写。
 */
public class RuleModel {
    private int type, period;
    private String rule_title;
    /**
     * Held by reference: setRule_content stores the caller's list, so later changes to that list
     * show up here.
     */
    private List<String> rule_content;
    private boolean rule_select;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getRule_title() {
        return rule_title;
    }

    public void setRule_title(String rule_title) {
        this.rule_title = rule_title;
    }

    public List<String> getRule_content() {
        return rule_content;
    }

    public void setRule_content(List<String> rule_content) {
        this.rule_content = rule_content;
    }

    public boolean isRule_select() {
        return rule_select;
    }

    public void setRule_select(boolean rule_select) {
        this.rule_select = rule_select;
    }
}
