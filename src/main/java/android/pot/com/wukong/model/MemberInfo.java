/*
 * Holds one member's profile, balances, status flags and owned merchant, with a lazily created
 * shared object reachable anywhere through instance(). Most fields have setters, so code can
 * update that shared copy in place, while a few stay read-only. Because the same object is handed
 * to every caller of instance(), a write through any reference is seen by all of them.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;

/**
 * 会员资料；instance() 是全局共用的一份，由 LoginTool 填写。
 */
public class MemberInfo implements Serializable {
    /**
     * The field is static, so it is not part of serialized state. Nothing in this class resets it
     * to null.
     */
    private static MemberInfo instance;

    /**
     * Creates the shared object on the first call and returns that same object on every later
     * call. The implicit public constructor still lets other code make separate objects, and Java
     * deserialization also yields a new object rather than this one.
     */
    public static MemberInfo instance() {
        if (instance == null) {
            instance = new MemberInfo();
        }
        return instance;
    }

    /**
     * name, sex and birthday have no setters, unlike id, mobile and pic.
     */
    private String id, name, mobile, pic, sex, birthday;
    /**
     * Money and score values are kept as strings, so arithmetic needs parsing first.
     * share_member_name has no setter.
     */
    private String share_member_name, id_card, amount_max, white_score, red_score, shopping_score;
    /**
     * These status values are strings, whereas enterprise_status below is an int.
     */
    private String authentication_status, authentication_name, yun_account_status;
    /**
     * These flags are ints that are 0 on a fresh object, so code testing them sees 0 until they
     * are set.
     */
    private int level, is_merchant, is_agent, is_erprise, is_creation, enterprise_status;
    /**
     * Has a getter only.
     */
    private int is_edit_sharemember;
    /**
     * Null until set. Merchant is a non-static inner class, so serializing a Merchant on its own
     * also writes its enclosing MemberInfo.
     */
    private Merchant merchant;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getShare_member_name() {
        return share_member_name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getAmount_max() {
        return amount_max;
    }

    public void setAmount_max(String amount_max) {
        this.amount_max = amount_max;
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

    public String getAuthentication_status() {
        return authentication_status;
    }

    public void setAuthentication_status(String authentication_status) {
        this.authentication_status = authentication_status;
    }

    public String getAuthentication_name() {
        return authentication_name;
    }

    public void setAuthentication_name(String authentication_name) {
        this.authentication_name = authentication_name;
    }

    public String getYun_account_status() {
        return yun_account_status;
    }

    public void setYun_account_status(String yun_account_status) {
        this.yun_account_status = yun_account_status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIs_merchant() {
        return is_merchant;
    }

    public void setIs_merchant(int is_merchant) {
        this.is_merchant = is_merchant;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(int is_agent) {
        this.is_agent = is_agent;
    }

    public int getIs_erprise() {
        return is_erprise;
    }

    public void setIs_erprise(int is_erprise) {
        this.is_erprise = is_erprise;
    }

    public int getIs_creation() {
        return is_creation;
    }

    public void setIs_creation(int is_creation) {
        this.is_creation = is_creation;
    }

    public int getEnterprise_status() {
        return enterprise_status;
    }

    public void setEnterprise_status(int enterprise_status) {
        this.enterprise_status = enterprise_status;
    }

    public int getIs_edit_sharemember() {
        return is_edit_sharemember;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    /**
     * 会员名下的商家。
     */
    public class Merchant implements Serializable {
        /**
         * Both values are strings with no setters.
         */
        private String merchant_id, merchant_name;

        public String getMerchant_id() {
            return merchant_id;
        }

        public String getMerchant_name() {
            return merchant_name;
        }
    }
}
