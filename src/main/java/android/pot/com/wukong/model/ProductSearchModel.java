package android.pot.com.wukong.model;

import java.util.List;

/**
 * 商品分类及其子分类。
 */
public class ProductSearchModel {
    private String name;
    private List<ProductSearchChildModel> subclass;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProductSearchChildModel> getSubclass() {
        return subclass;
    }

    public void setSubclass(List<ProductSearchChildModel> subclass) {
        this.subclass = subclass;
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

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
