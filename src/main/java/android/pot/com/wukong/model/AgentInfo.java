/*
 * Serializable data holder for an agent record, made only of private fields with getter and setter
 * pairs and no logic. Each accessor just stores or returns its field, so nothing is validated,
 * trimmed or converted on the way in or out. Identifiers, ratios, scores, dates and contact
 * details are kept as Strings, while region ids, type, lock flag and member type are ints that
 * read as 0 until set. No serialVersionUID is declared, so Java serialization derives one from the
 * class shape, and adding, removing or renaming members changes it and makes earlier serialized
 * copies unreadable.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;

public class AgentInfo implements Serializable {
    /**
     * Region ids as ints; each reads 0 until a setter is called, which callers cannot tell apart
     * from a real id of 0.
     */
    private int province_id, city_id, district_id;
    /**
     * The record id is a String here, while AgentScoreModel keeps its id as an int.
     */
    private String id;
    /**
     * Ratios and scores are held as text, so callers must parse them before doing arithmetic, and
     * a null or non-numeric value fails at that parse, not here.
     */
    private String agent_name, enterprise_name, address, tel,business_licence_image,share_member_ratio,
            share_company_ratio,share_bd_ratio,parent_id,date_added,agent_score;
    /**
     * Plain int code with no range check; any value is accepted.
     */
    private int type;
    /**
     * Stored as an int rather than a boolean, so any nonzero value passes through unchanged and 0
     * is the unset default.
     */
    private int is_lock;
    /**
     * Person, card number and card image are all free text with no format rule enforced.
     */
    private String juridical_person,juridical_person_card,juridical_person_card_image;
    /**
     * Int code that defaults to 0, separate from type.
     */
    private int agent_member_type;
    /**
     * agent_id and member_id are distinct from id; all three are independent Strings and nothing
     * here keeps them consistent.
     */
    private  String agent_id,red_score,white_score,shopping_score,member_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(int district_id) {
        this.district_id = district_id;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBusiness_licence_image() {
        return business_licence_image;
    }

    public void setBusiness_licence_image(String business_licence_image) {
        this.business_licence_image = business_licence_image;
    }

    public String getShare_member_ratio() {
        return share_member_ratio;
    }

    public void setShare_member_ratio(String share_member_ratio) {
        this.share_member_ratio = share_member_ratio;
    }

    public String getShare_company_ratio() {
        return share_company_ratio;
    }

    public void setShare_company_ratio(String share_company_ratio) {
        this.share_company_ratio = share_company_ratio;
    }

    public String getShare_bd_ratio() {
        return share_bd_ratio;
    }

    public void setShare_bd_ratio(String share_bd_ratio) {
        this.share_bd_ratio = share_bd_ratio;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getDate_added() {
        return date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    /**
     * Returns 0 when the flag was never set.
     */
    public int getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public String getAgent_score() {
        return agent_score;
    }

    public void setAgent_score(String agent_score) {
        this.agent_score = agent_score;
    }

    public String getJuridical_person() {
        return juridical_person;
    }

    public void setJuridical_person(String juridical_person) {
        this.juridical_person = juridical_person;
    }

    public String getJuridical_person_card() {
        return juridical_person_card;
    }

    public void setJuridical_person_card(String juridical_person_card) {
        this.juridical_person_card = juridical_person_card;
    }

    public String getJuridical_person_card_image() {
        return juridical_person_card_image;
    }

    public void setJuridical_person_card_image(String juridical_person_card_image) {
        this.juridical_person_card_image = juridical_person_card_image;
    }

    public int getAgent_member_type() {
        return agent_member_type;
    }

    public void setAgent_member_type(int agent_member_type) {
        this.agent_member_type = agent_member_type;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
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

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }
}
