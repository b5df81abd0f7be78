/*
 * Carries four score balances (shopping, red, white and unpaid red) as raw Strings with plain
 * getters and setters. Nothing parses them, so each reads null until set, and callers must convert
 * and check them before doing any arithmetic.
 */
package android.pot.com.wukong.model;

public class ScoreModel {

    private String shopping_score;
    private String red_score;
    private String white_score;
    private String unpaid_red_score;


    public String getRed_score() {
        return red_score;
    }

    public void setRed_score(String red_score) {
        this.red_score = red_score;
    }

    public String getUnpaid_red_score() {
        return unpaid_red_score;
    }

    public void setUnpaid_red_score(String unpaid_red_score) {
        this.unpaid_red_score = unpaid_red_score;
    }

    public String getShopping_score() {
        return shopping_score;
    }

    public void setShopping_score(String shopping_score) {
        this.shopping_score = shopping_score;
    }

    public String getWhite_score() {
        return white_score;
    }

    public void setWhite_score(String white_score) {
        this.white_score = white_score;
    }
}
