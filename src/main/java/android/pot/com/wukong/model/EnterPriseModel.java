/*
 * Serializable holder for an enterprise's name, id, person, site and scale, with plain getters and
 * setters and no checks. No serialVersionUID is declared, so changing the fields alters the
 * derived one and breaks reading older serialized copies.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;

public class EnterPriseModel implements Serializable {
    private String enterprise_name;
    /**
     * The id is text, so comparisons need equals rather than ==.
     */
    private String enterprise_id;
    private String enterprise_person;
    private String enterprise_site;
    /**
     * The only numeric field; it reads 0 until set, and any int is accepted.
     */
    private int enterprise_scale;

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getEnterprise_person() {
        return enterprise_person;
    }

    public void setEnterprise_person(String enterprise_person) {
        this.enterprise_person = enterprise_person;
    }

    public String getEnterprise_site() {
        return enterprise_site;
    }

    public void setEnterprise_site(String enterprise_site) {
        this.enterprise_site = enterprise_site;
    }

    public int getEnterprise_scale() {
        return enterprise_scale;
    }

    public void setEnterprise_scale(int enterprise_scale) {
        this.enterprise_scale = enterprise_scale;
    }
}
