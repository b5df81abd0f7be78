/*
 * One ordered item: product id, name, image, price, carriage, quantity, return deadline and the
 * chosen option. It is Serializable together with its nested option.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;

/**
 * 订单中的一件商品。
 */
public class OrderMineModel implements Serializable {
    /**
     * Price and carriage are text. date_return_expired is the one field callers can overwrite.
     */
    private String product_id, name, image, price, carriage, date_return_expired;
    /**
     * An int count that is 0 if not filled.
     */
    private int quantity;
    /**
     * A non-static inner type, so serializing an option also writes the OrderMineModel that holds
     * it.
     */
    private OrderOptionModel option;

    public String getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getCarriage() {
        return carriage;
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

    public OrderOptionModel getOption() {
        return option;
    }

    /**
     * 商品所选的规格（最多两项）和成交单价。
     */
    public class OrderOptionModel implements Serializable {
        /**
         * The second name/value pair stays null unless filled. last_price is text.
         */
        private String option_name, option_value_name, option_name_2, option_value_name_2, last_price;

        public String getOption_name() {
            return option_name;
        }

        public String getOption_value_name() {
            return option_value_name;
        }

        public String getOption_name_2() {
            return option_name_2;
        }

        public String getOption_value_name_2() {
            return option_value_name_2;
        }

        public String getLast_price() {
            return last_price;
        }
    }
}
