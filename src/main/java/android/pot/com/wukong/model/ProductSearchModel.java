/*
 * Two-level category data: a named category with a list of subcategories, each having an int id
 * and a name.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 商品分类及其子分类。
 */
public class ProductSearchModel {
    private String name;
    /**
     * Null when unfilled and returned as-is.
     */
    private List<ProductSearchChildModel> subclass;

    public String getName() {
        return name;
    }

    public List<ProductSearchChildModel> getSubclass() {
        return subclass;
    }

    /**
     * 一个子分类。
     */
    public class ProductSearchChildModel {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
