package android.pot.com.wukong.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品的一组规格及其可选值；select、sec 记录选择界面的状态。
 */
public class ProductOptionsListModel implements Serializable {
    private String name;
    private List<ProductOptionValue> option_values;
    private boolean select;
    private int sec;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
        private int id, quantity, position, row;
        private String name, option_value_name, price;
        private List<ProductOptionsListModel> option_values;
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getRow() {
            return row;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOption_value_name() {
            return option_value_name;
        }

        public void setOption_value_name(String option_value_name) {
            this.option_value_name = option_value_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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
