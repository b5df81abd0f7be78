/*
 * Holds one store or order entry for the shopping-cart and order screens: order identity, buyer
 * contact, shipping address and courier details, money totals kept as text, a numeric status, and
 * UI state flags for editing and selection. Three constructors each fill a different subset of
 * fields, and whatever a constructor skips keeps its Java default (null, 0 or false). Every getter
 * and setter reads or writes its field directly, with no validation or conversion. Implementing
 * Serializable lets an instance pass through Java serialization; every field is a String, int or
 * boolean.
 */
package android.pot.com.wukong.ui.shoppingcart.bean;

import java.io.Serializable;

/** 
 * @ClassName: StoreInfo 
 * @Description: 实体类
 */  
public class StoreInfo  implements Serializable{
	/**
	 * Editing-mode flags with no constructor parameter; they start false and change only through
	 * setEditor and setActionBarEditor.
	 */
	private boolean isEditor; 
	private boolean ActionBarEditor; 
	private String id; 
	private String name;
	private int flag;//标识是否还是判断商家旁边的EditText是否有变换状态
	/**
	 * Selection state; only the three-argument constructor and setChoose assign it, so the two
	 * order constructors leave it false.
	 */
	private boolean isChoose;
	// 订单号
	private String order_no;
	/**
	 * Recipient and courier fields are filled only by the full constructor or the setters; with
	 * either shorter constructor they stay null, so readers must allow for null.
	 */
	private String shipping_member_name;
	private String shipping_mobile;
	private String shipping_address_1;
	private String shipping_province_name;
	private String shipping_city_name;
	private String shipping_district_name; 
	private String shipping_express_no;
	private String shipping_expressage_name;
	private String shipping_express_code;

	/**
	 * The only numeric identifier here, while id is a String; the three-argument constructor
	 * leaves it at 0.
	 */
	private int merchant_id;
	private String member_name;
	private String mobile;
	private String date_added;
	private String comment;
	/**
	 * Amounts are held as text; nothing in this class parses or checks them, so whatever format
	 * the caller supplies is returned unchanged.
	 */
	private String total;
	private String total_carriage;
	private boolean isCoupon;
	/**
	 * Status code taken from the first two constructors; this class does not interpret its values.
	 */
	private int order_status;

	private String date_return_expired;

	/**
	 * Parameter order differs from field order (the expressage name comes before the express
	 * number, and comment sits between the courier and region fields), so positional arguments
	 * must follow this signature exactly; imgUrl, flag, isChoose and both editor flags are not set
	 * here and keep their defaults.
	 */
	public StoreInfo(String id, int merchant_id, String name, String member_name, String mobile,
					 String order_no, String date_added, String shipping_member_name,
					 String shipping_mobile, String shipping_address_1, String shipping_expressage_name,
					 String shipping_express_no, String shipping_express_code, String comment,
					 String shipping_province_name, String shipping_city_name, String shipping_district_name,
					 int order_status, String date_return_expired, String total_carriage, String total,
					 boolean isCoupon) {
		this.id = id;
		this.merchant_id = merchant_id;
		this.name = name;
		this.member_name = member_name;
		this.mobile = mobile;
		this.order_no = order_no;
		this.date_added = date_added;
		this.shipping_member_name = shipping_member_name;
		this.shipping_mobile = shipping_mobile;
		this.shipping_address_1 = shipping_address_1;
		this.shipping_expressage_name = shipping_expressage_name;
		this.shipping_express_no = shipping_express_no;
		this.shipping_express_code = shipping_express_code;
		this.comment = comment;
		this.shipping_province_name = shipping_province_name;
		this.shipping_city_name = shipping_city_name;
		this.shipping_district_name = shipping_district_name;
		this.order_status = order_status;
		this.date_return_expired = date_return_expired;
		this.total_carriage = total_carriage;
		this.total = total;
		this.isCoupon = isCoupon;
	}



	/**
	 * Shorter order form: all shipping fields, both totals, date_return_expired and imgUrl stay
	 * null, and isCoupon stays false.
	 */
	public StoreInfo(String id, int merchant_id, String name, String member_name, String mobile,
					 String order_no, String date_added,  String comment, int order_status) {
		this.id = id;
		this.merchant_id = merchant_id;
		this.name = name;
		this.member_name = member_name;
		this.mobile = mobile;
		this.order_no = order_no;
		this.date_added = date_added;
		this.comment = comment;
		this.order_status = order_status;
	}

	/**
	 * Cart-style form carrying only id, name and selection state; merchant_id and order_status
	 * stay 0 and each String order field stays null.
	 */
	public StoreInfo(String id,String name,boolean isChoose) {
		this.id = id;
		this.name = name;
		this.isChoose = isChoose;
	}


	public boolean isCoupon() {
		return isCoupon;
	}

	public void setCoupon(boolean coupon) {
		isCoupon = coupon;
	}

	public String getShipping_expressage_name() {
		return shipping_expressage_name;
	}

	public void setShipping_expressage_name(String shipping_expressage_name) {
		this.shipping_expressage_name = shipping_expressage_name;
	}



	/**
	 * Declared apart from the other fields; no constructor sets it, so it is null until setImgUrl
	 * is called.
	 */
	private String imgUrl;
	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getShipping_express_code() {
		return shipping_express_code;
	}

	public void setShipping_express_code(String shipping_express_code) {
		this.shipping_express_code = shipping_express_code;
	}

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean choose) {
		isChoose = choose;
	}

	public String getTotal_carriage() {
		return total_carriage;
	}

	public void setTotal_carriage(String total_carriage) {
		this.total_carriage = total_carriage;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getDate_return_expired() {
		return date_return_expired;
	}

	public void setDate_return_expired(String date_return_expired) {
		this.date_return_expired = date_return_expired;
	}

	public int getMerchant_id() {
		return merchant_id;
	}

	public void setMerchant_id(int merchant_id) {
		this.merchant_id = merchant_id;
	}

	public String getShipping_mobile() {
		return shipping_mobile;
	}

	public void setShipping_mobile(String shipping_mobile) {
		this.shipping_mobile = shipping_mobile;
	}

	public String getShipping_member_name() {
		return shipping_member_name;
	}

	public void setShipping_member_name(String shipping_member_name) {
		this.shipping_member_name = shipping_member_name;
	}

	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getDate_added() {
		return date_added;
	}

	public void setDate_added(String date_added) {
		this.date_added = date_added;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getShipping_address_1() {
		return shipping_address_1;
	}

	public void setShipping_address_1(String shipping_address_1) {
		this.shipping_address_1 = shipping_address_1;
	}

	public String getShipping_express_no() {
		return shipping_express_no;
	}

	public void setShipping_express_no(String shipping_express_no) {
		this.shipping_express_no = shipping_express_no;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getShipping_province_name() {
		return shipping_province_name;
	}

	public void setShipping_province_name(String shipping_province_name) {
		this.shipping_province_name = shipping_province_name;
	}

	public String getShipping_city_name() {
		return shipping_city_name;
	}

	public void setShipping_city_name(String shipping_city_name) {
		this.shipping_city_name = shipping_city_name;
	}

	public String getShipping_district_name() {
		return shipping_district_name;
	}

	public void setShipping_district_name(String shipping_district_name) {
		this.shipping_district_name = shipping_district_name;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	} 
	public boolean isEditor() {
		return isEditor;
	}
	public void setEditor(boolean isEditor) {
		this.isEditor = isEditor;
	}
	public boolean isActionBarEditor() {
		return ActionBarEditor;
	}
	public void setActionBarEditor(boolean actionBarEditor) {
		ActionBarEditor = actionBarEditor;
	} 
	
	

}
