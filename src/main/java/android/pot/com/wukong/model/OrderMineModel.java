package android.pot.com.wukong.model;

import java.io.Serializable;

/**
 * 订单中的一件商品。
 */
public class OrderMineModel implements Serializable {
    private String product_id, name, image, price, carriage, date_return_expired;
    private int quantity;
    private OrderOptionModel option;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCarriage() {
        return carriage;
    }

    public void setCarriage(String carriage) {
        this.carriage = carriage;
    }

    public String getDate_return_expired() {
        return date_return_expired;
    }

    public void setDate_return_expired(String date_return_expired) {
        this.date_return_expired = date_return_expired;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public OrderOptionModel getOption() {
        return option;
    }

    public void setOption(OrderOptionModel option) {
        this.option = option;
    }

    /**
     * 商品所选的规格（最多两项）和成交单价。
     */
    public class OrderOptionModel implements Serializable {
        private String option_name, option_value_name, option_name_2, option_value_name_2, last_price;

        public String getOption_name() {
            return option_name;
        }

        public void setOption_name(String option_name) {
            this.option_name = option_name;
        }

        public String getOption_value_name() {
            return option_value_name;
        }

        public void setOption_value_name(String option_value_name) {
            this.option_value_name = option_value_name;
        }

        public String getOption_name_2() {
            return option_name_2;
        }

        public void setOption_name_2(String option_name_2) {
            this.option_name_2 = option_name_2;
        }

        public String getOption_value_name_2() {
            return option_value_name_2;
        }

        public void setOption_value_name_2(String option_value_name_2) {
            this.option_value_name_2 = option_value_name_2;
        }

        public String getLast_price() {
            return last_price;
        }

        public void setLast_price(String last_price) {
            this.last_price = last_price;
        }
    }
}
