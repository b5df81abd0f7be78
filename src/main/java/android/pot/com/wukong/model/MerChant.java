/*
 * Merchant summary holding the name, ids, cash and score totals, three yun_ fields and a ygb
 * member status. Every field is private with a plain getter and setter, and nothing is validated
 * or converted. All values are Strings except ygb_member_status, so totals must be parsed before
 * use and an unset field reads null.
 */
package android.pot.com.wukong.model;

public class MerChant {
    /**
     * The three yun_ fields are independent Strings; setting one does not change the others.
     */
    private String merchant_name,ygb_member_id,total_cash,total_score,merchant_id,
        yun_account,yun_mobile,yun_account_status;
    /**
     * The only int field; it reads 0 until set, which callers cannot tell apart from an explicit
     * 0.
     */
    private int ygb_member_status;

    /**
     * yun_account_status is a String, unlike the int ygb_member_status, so status checks on it
     * compare text.
     */
    public String getYun_account_status() {
        return yun_account_status;
    }

    public void setYun_account_status(String yun_account_status) {
        this.yun_account_status = yun_account_status;
    }

    public String getYun_account() {
        return yun_account;
    }

    public String getYun_mobile() {
        return yun_mobile;
    }

    public void setYun_mobile(String yun_mobile) {
        this.yun_mobile = yun_mobile;
    }

    public void setYun_account(String yun_account) {
        this.yun_account = yun_account;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getYgb_member_id() {
        return ygb_member_id;
    }

    public void setYgb_member_id(String ygb_member_id) {
        this.ygb_member_id = ygb_member_id;
    }

    public int getYgb_member_status() {
        return ygb_member_status;
    }

    public void setYgb_member_status(int ygb_member_status) {
        this.ygb_member_status = ygb_member_status;
    }

    /**
     * Cash total stays text; parse it before any arithmetic.
     */
    public String getTotal_cash() {
        return total_cash;
    }

    public void setTotal_cash(String total_cash) {
        this.total_cash = total_cash;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }
}
