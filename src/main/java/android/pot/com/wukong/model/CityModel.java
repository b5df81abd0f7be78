/*
 * Two-level place data: a city with an id and a name holds a list of districts, each with its own
 * id and name.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 城市及其城区，读自 assets 中的 city.txt。
 */
public class CityModel {
    private String id, name;
    private List<CityList> districts;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityList> getDistricts() {
        return districts;
    }

    /**
     * 一个城区。
     */
    public class CityList {
        /**
         * Ids are strings, so comparisons need equals rather than ==.
         */
        private String id, name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
