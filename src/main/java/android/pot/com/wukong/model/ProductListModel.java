package android.pot.com.wukong.model;

import java.util.List;

/**
 * 购物车中的一件商品；option 是所选规格的 JSON 文本。
 */
public class ProductListModel {
    private int id, cart_quantity, is_selected;
    private String product_id, option;
    private CartProductChildModel product;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCart_quantity() {
        return cart_quantity;
    }

    public void setCart_quantity(int cart_quantity) {
        this.cart_quantity = cart_quantity;
    }

    public int getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public CartProductChildModel getProduct() {
        return product;
    }

    public void setProduct(CartProductChildModel product) {
        this.product = product;
    }

    /**
     * 购物车商品的商品资料。
     */
    public class CartProductChildModel {
        private String name, description, price, logistics_price, carriage, image;
        private int quantity, carriage_type, status;
        private List<ProductOptionsListModel> product_option_list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getLogistics_price() {
            return logistics_price;
        }

        public void setLogistics_price(String logistics_price) {
            this.logistics_price = logistics_price;
        }

        public String getCarriage() {
            return carriage;
        }

        public void setCarriage(String carriage) {
            this.carriage = carriage;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getCarriage_type() {
            return carriage_type;
        }

        public void setCarriage_type(int carriage_type) {
            this.carriage_type = carriage_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<ProductOptionsListModel> getProduct_option_list() {
            return product_option_list;
        }

        public void setProduct_option_list(List<ProductOptionsListModel> product_option_list) {
            this.product_option_list = product_option_list;
        }
    }
}
