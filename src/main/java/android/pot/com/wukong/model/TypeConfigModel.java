/*
 * Bundles ten String-to-String maps, each in its own field with a getter and setter pair. By name
 * they group into member, merchant and agent score records plus an online order record. The class
 * implements Serializable, so a whole instance can be written or passed as one object, and its Map
 * fields are serialized with it; this only works when the concrete map objects are serializable
 * too. The class does no lookups and supplies no defaults. Each map is null until set, so callers
 * reading keys must handle a null map as well as a missing key, for which Map.get returns null.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;
import java.util.Map;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the shape of the class.
 * Adding, removing or renaming a field changes that value, and copies stored earlier can then no
 * longer be read back.
 */
public class TypeConfigModel implements Serializable{
    private Map<String,String> wkt_member_shopping_record;
    private Map<String,String> wkt_member_red_score_detail;
    private Map<String,String> wkt_member_white_score_detail;
    private Map<String,String> onlineOrderRecord;
    private Map<String,String> wkt_merchant_red_score_detail;
    private Map<String,String> wkt_merchant_white_score_detail;
    private Map<String,String> wkt_merchant_shopping_record;

    private Map<String,String> wkt_agent_red_score_detail;
    private Map<String,String> wkt_agent_white_score_detail;
    private Map<String,String> wkt_agent_shopping_record;

    /**
     * Each getter returns the stored map itself, not a copy, so entries put into a returned map
     * change this model for every holder of it.
     */
    public Map<String, String> getOnlineOrderRecord() {
        return onlineOrderRecord;
    }

    public void setOnlineOrderRecord(Map<String, String> onlineOrderRecord) {
        this.onlineOrderRecord = onlineOrderRecord;
    }

    public Map<String, String> getWkt_member_red_score_detail() {
        return wkt_member_red_score_detail;
    }

    public void setWkt_member_red_score_detail(Map<String, String> wkt_member_red_score_detail) {
        this.wkt_member_red_score_detail = wkt_member_red_score_detail;
    }

    public Map<String, String> getWkt_member_shopping_record() {
        return wkt_member_shopping_record;
    }

    public void setWkt_member_shopping_record(Map<String, String> wkt_member_shopping_record) {
        this.wkt_member_shopping_record = wkt_member_shopping_record;
    }

    public Map<String, String> getWkt_member_white_score_detail() {
        return wkt_member_white_score_detail;
    }

    public void setWkt_member_white_score_detail(Map<String, String> wkt_member_white_score_detail) {
        this.wkt_member_white_score_detail = wkt_member_white_score_detail;
    }

    public Map<String, String> getWkt_merchant_red_score_detail() {
        return wkt_merchant_red_score_detail;
    }

    public void setWkt_merchant_red_score_detail(Map<String, String> wkt_merchant_red_score_detail) {
        this.wkt_merchant_red_score_detail = wkt_merchant_red_score_detail;
    }

    public Map<String, String> getWkt_merchant_white_score_detail() {
        return wkt_merchant_white_score_detail;
    }

    public void setWkt_merchant_white_score_detail(Map<String, String> wkt_merchant_white_score_detail) {
        this.wkt_merchant_white_score_detail = wkt_merchant_white_score_detail;
    }

    public Map<String, String> getWkt_merchant_shopping_record() {
        return wkt_merchant_shopping_record;
    }

    public void setWkt_merchant_shopping_record(Map<String, String> wkt_merchant_shopping_record) {
        this.wkt_merchant_shopping_record = wkt_merchant_shopping_record;
    }

    public Map<String, String> getWkt_agent_red_score_detail() {
        return wkt_agent_red_score_detail;
    }

    public void setWkt_agent_red_score_detail(Map<String, String> wkt_agent_red_score_detail) {
        this.wkt_agent_red_score_detail = wkt_agent_red_score_detail;
    }

    public Map<String, String> getWkt_agent_white_score_detail() {
        return wkt_agent_white_score_detail;
    }

    public void setWkt_agent_white_score_detail(Map<String, String> wkt_agent_white_score_detail) {
        this.wkt_agent_white_score_detail = wkt_agent_white_score_detail;
    }

    public Map<String, String> getWkt_agent_shopping_record() {
        return wkt_agent_shopping_record;
    }

    public void setWkt_agent_shopping_record(Map<String, String> wkt_agent_shopping_record) {
        this.wkt_agent_shopping_record = wkt_agent_shopping_record;
    }
}
