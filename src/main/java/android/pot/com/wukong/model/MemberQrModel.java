/*
 * Collects member details for a QR payload. Every field has a setter, and a Gson annotation
 * controls one JSON key name.
 */
package android.pot.com.wukong.model;

import com.google.gson.annotations.SerializedName;

/**
 * 会员二维码的内容，ygb_type 为 "2"。
 */
public class MemberQrModel {
    /**
     * case is a Java keyword, so the field is named caseValue and Gson maps it to the JSON key
     * case. setCase writes it.
     */
    @SerializedName("case")
    private String caseValue;

    /**
     * ygb_type, pic and level have setters but no getters, so their values are read back only by
     * reflection such as Gson serialization.
     */
    private String ygb_type, member_id, member_name, mobile, pic, level;

    public void setYgb_type(String ygb_type) {
        this.ygb_type = ygb_type;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setCase(String caseValue) {
        this.caseValue = caseValue;
    }
}
