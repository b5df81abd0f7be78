/*
 * A read-only, Serializable delivery address: contact name and mobile, province, city and district
 * each as an id string plus a name string, a street line in address_1, and int id, is_default and
 * add_money.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;

/**
 * 一个收货地址；is_default 非 0 为默认地址。
 */
public class SiteModel implements Serializable {
    /**
     * Ints default to 0, so an address whose is_default was never filled reads as not default.
     */
    private int id, is_default, add_money;
    private String name, mobile, province_id, city_id, district_id, province_name, city_name, district_name, address_1;

    public int getId() {
        return id;
    }

    public int getIs_default() {
        return is_default;
    }

    public int getAdd_money() {
        return add_money;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getAddress_1() {
        return address_1;
    }
}
