/*
 * Static helpers that turn raw strings and numeric codes from the app's data into display text.
 * They cover null-safe string cleanup, a one-line summary of an order option, distances,
 * fixed-scale number formats and conversions to and from hundredths units, all truncated with
 * BigDecimal. They also reformat timestamps and map status and kind codes to fixed Chinese labels.
 * The class keeps no state, and only getOption calls another helper (CheckString).
 */
package android.pot.com.wukong.util;

import android.pot.com.wukong.model.OrderMineModel;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TextCheckUtil {

	/**
	 * Null, empty and the literal text "null" all become "", so the result can be appended
	 * directly without printing the word null; any other input comes back unchanged.
	 */
	public static String CheckString(String str) {
		if (str == null || str.length() == 0 || str.equals("null")) {
			return "";
		} else {
			return str;
		}
	}

	/**
	 * The output depends on which option names are non-empty. With both it gives
	 * "name:value,name2:value2", with only the first "name:value", and with only the second
	 * "name2:value2". With neither, or a null model, it stays empty. Values are not checked, so a
	 * missing value leaves a bare "name:".
	 */
	public static StringBuffer getOption(OrderMineModel.OrderOptionModel model) {
		StringBuffer sb = new StringBuffer();
		if (model != null) {
			if (!TextUtils.isEmpty(model.getOption_name())) {
				sb.append(CheckString(model.getOption_name()) + ":");
				if (!TextUtils.isEmpty(model.getOption_name_2())) {
					sb.append(CheckString(model.getOption_value_name()) + ",");
					sb.append(CheckString(model.getOption_name_2()) + ":");
					sb.append(CheckString(model.getOption_value_name_2()));
				} else {
					sb.append(CheckString(model.getOption_value_name()));
				}
			} else {
				if (!TextUtils.isEmpty(model.getOption_name_2())) {
					sb.append(CheckString(model.getOption_name_2()) + ":");
					sb.append(CheckString(model.getOption_value_name_2()));
				}
			}
		}
		return sb;
	}

	/**
	 * Below 1000 the parsed float is printed as-is with "m", so "850" gives "850.0m" because float
	 * concatenation keeps a decimal. From 1000 up it is divided by 1000 and rounded half up to one
	 * place, so "1250" gives "1.3km". Text that does not parse returns "" through the catch.
	 */
	public static String formateDistance(String distance) {
		if (distance == null || distance.length() == 0) {
			return "";
		} else {
			try {
				String result = "";
				float dis = Float.parseFloat(distance);
				if (dis < 1000) {
					result = dis + "m";
				} else {
					dis /= 1000;
					// new BigDecimal(float) widens to the float's exact binary value, so rounding
					// acts on that value rather than on the typed digits.
					BigDecimal bd = new BigDecimal(dis);

					bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
					result = bd.toString() + "km";
				}
				return result;
			} catch (Exception e) {
				return "";
			}
		}
	}

	/**
	 * Truncates toward zero at four places, so "3.14159" gives "3.1415" and "2" gives "2.0000".
	 * Non-numeric text is not caught, so BigDecimal's NumberFormatException reaches the caller.
	 */
	public static String formateScore(String p) {
		if (p == null || p.length() == 0) {
			return "0.0000";
		} else {
			BigDecimal bd = new BigDecimal(p);
			bd = bd.setScale(4, BigDecimal.ROUND_DOWN);
			return bd.toString();
		}
	}

	/**
	 * Same truncation at two places: "12.999" gives "12.99" and "5" gives "5.00"; non-numeric text
	 * throws to the caller.
	 */
	public static String formate2Money(String p) {
		if (p == null || p.length() == 0) {
			return "0.00";
		} else {
			BigDecimal bd = new BigDecimal(p);
			bd = bd.setScale(2, BigDecimal.ROUND_DOWN);
			return bd.toString();
		}
	}

	/**
	 * Divides by 100 in double, then builds the BigDecimal from Double.toString. Truncation
	 * therefore works on the printed decimal, such as 19.99 for "1999", rather than on the
	 * double's binary expansion. "1999" gives "¥ 19.99", and missing input gives the prefixed
	 * zero.
	 */
	public static String formatePointToCashStr(String p) {
		if (p == null || p.length() == 0) {
			return "¥ 0.00";
		} else {
			Double money = Double.parseDouble(p) / 100.0;
			BigDecimal bd = new BigDecimal(money.toString());
			bd = bd.setScale(2, BigDecimal.ROUND_DOWN);
			return "¥ " + bd.toString();
		}
	}

	/**
	 * Same conversion as formatePointToCashStr without the currency prefix: "1999" gives "19.99"
	 * and "5" gives "0.05".
	 */
	public static String formatePointToCash(String p) {
		if (p == null || p.length() == 0) {
			return "0.00";
		} else {
			Double money = Double.parseDouble(p) / 100.0;
			BigDecimal bd = new BigDecimal(money.toString());
			bd = bd.setScale(2, BigDecimal.ROUND_DOWN);
			return bd.toString();
		}
	}

	/**
	 * Multiplies by 100 in decimal arithmetic on the shortest decimal form of the parsed value,
	 * so "0.29" gives "29.00" rather than a truncated binary product.
	 */
	public static String formateCashToPoint(String p) {
		if (p == null || p.length() == 0) {
			return "0.00";
		} else {
			Double money = Double.parseDouble(p);
			BigDecimal bd = BigDecimal.valueOf(money.doubleValue()).multiply(BigDecimal.valueOf(100));
			bd = bd.setScale(2, BigDecimal.ROUND_DOWN);
			return bd.toString();
		}
	}

	/**
	 * Whole units only, truncated: "1999" gives "19" and "99" gives "0"; missing input gives "0".
	 */
	public static String formatePointToCashs(String p) {
		if (p == null || p.length() == 0) {
			return "0";
		} else {
			Double money = Double.parseDouble(p) / 100.0;
			BigDecimal bd = new BigDecimal(money.toString());
			bd = bd.setScale(0, BigDecimal.ROUND_DOWN);
			return bd.toString();
		}
	}

	/**
	 * Codes 0 to 2 map to fixed labels; any other code yields "" rather than null, as do the other
	 * int lookups below that lack an else branch.
	 */
	public static String getStatus(int type) {
		if (type == 0) {
			return "申请中";
		} else if (type == 1) {
			return "分发成功";
		} else if (type == 2) {
			return "分发失败";
		}
		return "";
	}

	public static String getShopWithDrawStatus(int type) {
		if (type == 0) {
			return "申请中";
		} else if (type == 1) {
			return "提现成功";
		} else if (type == 2) {
			return "提现失败";
		}
		return "";
	}

	/**
	 * A new formatter is made per call, so concurrent callers never share the mutable
	 * SimpleDateFormat; output uses the default time zone and minute precision.
	 */
	public static String getTime(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(date);
	}

	/**
	 * Input must start with "yyyy-MM-dd HH:mm:ss", and the seconds are dropped. A value without
	 * seconds fails to parse and returns "". Parsing is lenient by default, so an out-of-range
	 * field such as minute 61 rolls over instead of failing.
	 */
	public static String getTime(String date) {

		if(TextUtils.isEmpty(date)){
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String result = "";
		try {
			Date tempDate = sdf.parse(date);
			SimpleDateFormat ss = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			result = ss.format(tempDate);
		} catch (Exception e) {
			return result;
		}
		return result;
	}

	/**
	 * Same parse as getTime(String), keeping only the date part; unparseable text gives "".
	 */
	public static String getDayTime(String date) {
		if(TextUtils.isEmpty(date)){
			return "";
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String result = "";
		try {
			Date tempDate = sdf.parse(date);
			SimpleDateFormat ss = new SimpleDateFormat("yyyy-MM-dd");
			result = ss.format(tempDate);
		} catch (Exception e) {
			return result;
		}
		return result;
	}

	/**
	 * Same parse, keeping only 24-hour hours and minutes.
	 */
	public static String getHourTime(String date) {
		if(TextUtils.isEmpty(date)){
			return "";
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String result = "";
		try {
			Date tempDate = sdf.parse(date);
			SimpleDateFormat ss = new SimpleDateFormat("HH:mm");
			result = ss.format(tempDate);
		} catch (Exception e) {
			return result;
		}
		return result;
	}

	public static String getSpendKind(int type) {
		if (type == 0) {
			return "预购消费赠送";
		} else if (type == 1) {
			return "转入预存款账户";
		} else if (type == 2) {
			return "购买购物积分";
		} else if (type == 3) {
			return "转入预购充值";
		}
		return "";
	}

	public static String getShoppingKind(int type) {
		if (type == 0) {
			return "预购消费释放";
		} else if (type == 1) {
			return "转账其他会员";
		} else if (type == 2) {
			return "消费增值积分购买";
		} else if (type == 3) {
			return "代理分红积分购买";
		} else if (type == 4) {
			return "预存款账户购买";
		} else if (type == 5) {
			return "直接分享奖励";
		} else if (type == 6) {
			return "间接分享奖励";
		} else if (type == 7) {
			return "推荐代理奖励";
		} else if (type == 8) {
			return "购买商品";
		}
		return "";
	}

	public static String getReturnKind(int type) {
		if (type == 0) {
			return "预购消费赠送";
		} else if (type == 1) {
			return "分发积分";
		} else if (type == 2) {
			return "升级奖励积分";
		}
		return "";
	}

	public static String getDailiKind(int type) {
		if (type == 0) {
			return "代理分红";
		} else if (type == 1) {
			return "转入预存款账户";
		} else if (type == 2) {
			return "购买购物积分";
		} else if (type == 3) {
			return "推荐商家分红";
		} else if (type == 4) {
			return "转入预购充值账户";
		}
		return "";
	}

	/**
	 * Codes start at 1 here, so 0 falls through to "".
	 */
	public static String getKind(int type) {
		if (type == 1) {
			return "提现";
		} else if (type == 2) {
			return "转入预购充值账户";
		} else if (type == 3) {
			return "购买购物积分";
		} else if (type == 4) {
			return "代理分红积分转入";
		} else if (type == 5) {
			return "消费增值积分转入";
		} else if (type == 6) {
			return "线上充值";
		} else if (type == 7) {
			return "推荐会员升级奖励";
		} else if (type == 8) {
			return "购买会员升级";
		} else if (type == 9) {
			return "代理公司转入";
		} else if (type == 10) {
			return "线下充值";
		}
		return "";
	}

	public static String getRechargeInKind(int type) {
		if (type == 1) {
			return "预购充值";
		} else if (type == 2) {
			return "消费增值积分转入";
		} else if (type == 3) {
			return "代理分红积分转入";
		} else if (type == 4) {
			return "预存款账户转入";
		}
		return "";
	}

	public static String getAgentKind(int type) {
		if (type == 0) {
			return "代理分红";
		}
		return "";
	}

	public static String getRule(int type) {
		if (type == 1) {
			return "规则一";
		} else if (type == 2) {
			return "规则二";
		} else if (type == 3) {
			return "规则三";
		} else if (type == 4) {
			return "规则四";
		} else if (type == 5) {
			return "规则五";
		} else if (type == 6) {
			return "规则六";
		} else if (type == 7) {
			return "规则七";
		} else if (type == 8) {
			return "规则";
		} else if (type == 9) {
			return "规则三";
		}
		return "";
	}

	/**
	 * Code 5 and any unmatched code give the same fallback label, so this never returns "".
	 */
	public static String getAgentType(int type) {
		if (type == 1) {
			return "全球总代理";
		} else if (type == 2) {
			return "省代理";
		} else if (type == 3) {
			return "市代理";
		} else if (type == 4) {
			return "区县代理";
		} else if (type == 5) {
			return "其他";
		} else {
			return "其他";
		}
	}

	public static String getAgentsType(int type) {
		if (type == 1) {
			return "发起人";
		} else if (type == 2) {
			return "联合发起人";
		} else if (type == 3) {
			return "创始发起人";
		} else if (type == 4) {
			return "普通合伙人";
		} else {
			return "其他";
		}
	}

	/**
	 * Codes 0 to 2 have labels; everything else, including negatives, gets the fallback label.
	 */
	public static String getLevel(int type) {
		if (type == 0) {
			return "普通会员";
		} else if (type == 1) {
			return "商家会员";
		} else if (type == 2) {
			return "区域代理会员";
		} else {
			return "其他";
		}
	}

	/**
	 * Compares with equals on the argument, so a null code throws NullPointerException; unmatched
	 * codes get the fallback label.
	 */
	public static String getPayMethod(String type) {
		if (type.equals("1")) {
			return "购物积分";
		} else if (type.equals("2")) {
			return "红积分";
		} else if (type.equals("3")) {
			return "支付宝";
		} else if (type.equals("4")) {
			return "微信";
		} else if (type.equals("5")) {
			return "银行卡";
		} else {
			return "其他";
		}

	}

	/**
	 * Matching is exact string comparison, so "01" or " 1" get the fallback label. Several codes
	 * share a label: "4", "7" and "10"; "5", "8" and "11"; and "6" and "9".
	 */
	public static String geOrderStatus(String status) {
		if (status.equals("1")) {
			return "待支付";
		} else if (status.equals("2")) {
			return "已支付";
		} else if (status.equals("3")) {
			return "待发货";
		} else if (status.equals("4")) {
			return "已发货";
		} else if (status.equals("5")) {
			return "退款中";
		} else if (status.equals("6")) {
			return "已退款";
		} else if (status.equals("7")) {
			return "已发货";
		} else if (status.equals("8")) {
			return "退款中";
		} else if (status.equals("9")) {
			return "已退款";
		} else if (status.equals("10")) {
			return "已发货";
		} else if (status.equals("11")) {
			return "退款中";
		} else if (status.equals("12")) {
			return "订单已删除";
		} else {
			return "其他";
		}
	}

}
