/*
 * One cart row: row id, quantity, selection flag, product id, option text and a nested product
 * with name, description, prices, quantity, carriage settings, status and option groups.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 购物车中的一件商品；option 是所选规格的 JSON 文本。
 */
public class ProductListModel {
    /**
     * is_selected is an int, so callers compare it against a number rather than treat it as a
     * boolean.
     */
    private int id, cart_quantity, is_selected;
    /**
     * product_id is a string although id is an int. option must be parsed as JSON before use.
     */
    private String product_id, option;
    /**
     * Null when unfilled, so guard before reading the product.
     */
    private CartProductChildModel product;

    public int getId() {
        return id;
    }

    public int getCart_quantity() {
        return cart_quantity;
    }

    public int getIs_selected() {
        return is_selected;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getOption() {
        return option;
    }

    public CartProductChildModel getProduct() {
        return product;
    }

    /**
     * 购物车商品的商品资料。
     */
    public class CartProductChildModel {
        private String name, description, price, logistics_price, carriage, image;
        /**
         * This quantity belongs to the product itself and is separate from cart_quantity on the
         * row.
         */
        private int quantity, carriage_type, status;
        /**
         * Option groups reuse ProductOptionsListModel, whose values can nest further groups.
         */
        private List<ProductOptionsListModel> product_option_list;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getPrice() {
            return price;
        }

        public String getLogistics_price() {
            return logistics_price;
        }

        public String getCarriage() {
            return carriage;
        }

        public String getImage() {
            return image;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getCarriage_type() {
            return carriage_type;
        }

        public int getStatus() {
            return status;
        }

        public List<ProductOptionsListModel> getProduct_option_list() {
            return product_option_list;
        }
    }
}
