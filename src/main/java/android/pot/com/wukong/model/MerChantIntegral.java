/*
 * Holder for a merchant's totals: id, name, cash, the red, white and shopping scores, order counts
 * and bank count, all as Strings, plus an int merchant_type. Each accessor only reads or writes
 * its field, so nothing is parsed, checked or defaulted here. Because counts and totals are text,
 * any arithmetic or comparison needs parsing first, and an unset field reads null.
 */
package android.pot.com.wukong.model;

public class MerChantIntegral {
    /**
     * Counts such as order_count and bank_count are text, so a sum like order_count plus
     * now_order_count needs both parsed first, or it becomes string concatenation.
     */
    private String id,name,total_cash,red_score,white_score,shopping_score,order_count,now_order_count,bank_count;
    /**
     * The only int field; it reads 0 until set.
     */
    private int merchant_type;

    public int getMerchant_type() {
        return merchant_type;
    }

    public void setMerchant_type(int merchant_type) {
        this.merchant_type = merchant_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotal_cash() {
        return total_cash;
    }

    public void setTotal_cash(String total_cash) {
        this.total_cash = total_cash;
    }

    public String getRed_score() {
        return red_score;
    }

    public void setRed_score(String red_score) {
        this.red_score = red_score;
    }

    public String getWhite_score() {
        return white_score;
    }

    public void setWhite_score(String white_score) {
        this.white_score = white_score;
    }

    public String getShopping_score() {
        return shopping_score;
    }

    public void setShopping_score(String shopping_score) {
        this.shopping_score = shopping_score;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    public String getNow_order_count() {
        return now_order_count;
    }

    public void setNow_order_count(String now_order_count) {
        this.now_order_count = now_order_count;
    }

    public String getBank_count() {
        return bank_count;
    }

    public void setBank_count(String bank_count) {
        this.bank_count = bank_count;
    }
}
