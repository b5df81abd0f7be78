/*
 * Tree of product options: a group holds values and each value can hold further groups, so the two
 * types alternate level by level. Both carry selection flags and setters, so a picker can mark
 * choices in place and swap child lists.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品的一组规格及其可选值；select、sec 记录选择界面的状态。
 */
public class ProductOptionsListModel implements Serializable {
    private String name;
    /**
     * A walk of this tree must stop at a null or empty list. With 2 values that each hold one
     * group of 3 values, a full walk reaches 6 leaf combinations.
     */
    private List<ProductOptionValue> option_values;
    private boolean select;
    /**
     * Plain int state, 0 on a new group.
     */
    private int sec;

    public String getName() {
        return name;
    }

    public List<ProductOptionValue> getOption_values() {
        return option_values;
    }

    public void setOption_values(List<ProductOptionValue> option_values) {
        this.option_values = option_values;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    /**
     * 一个规格值，可再带下一级规格。
     */
    public class ProductOptionValue implements Serializable {
        /**
         * position has a getter and a setter, while row is write-only here. Being non-static and
         * Serializable, a serialized value also writes its enclosing group.
         */
        private int id, quantity, position, row;
        private String name, option_value_name, price;
        /**
         * The next level down. Null ends the branch.
         */
        private List<ProductOptionsListModel> option_values;
        /**
         * Starts false and is set with setSelect.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public String getName() {
            return name;
        }

        public String getOption_value_name() {
            return option_value_name;
        }

        public String getPrice() {
            return price;
        }

        public List<ProductOptionsListModel> getOption_values() {
            return option_values;
        }

        public void setOption_values(List<ProductOptionsListModel> option_values) {
            this.option_values = option_values;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
