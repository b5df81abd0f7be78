/*
 * Holder for an enterprise's score figures: id and type are ints that default to 0, and the name
 * and the white, red and shopping scores are Strings. The accessors only read or write their
 * fields. Unlike AgentInfo it does not implement Serializable.
 */
package android.pot.com.wukong.model;

public class AgentScoreModel {
    /**
     * Scores are text, so they must be parsed before any sum or comparison.
     */
    private String enterprise_name,white_score,red_score,shopping_score;
    private int id,type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public String getWhite_score() {
        return white_score;
    }

    public void setWhite_score(String white_score) {
        this.white_score = white_score;
    }

    public String getRed_score() {
        return red_score;
    }

    public void setRed_score(String red_score) {
        this.red_score = red_score;
    }

    public String getShopping_score() {
        return shopping_score;
    }

    public void setShopping_score(String shopping_score) {
        this.shopping_score = shopping_score;
    }
}
