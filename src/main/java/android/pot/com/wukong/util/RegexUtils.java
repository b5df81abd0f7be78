/*
 * Validates user input with fixed anchored patterns, rejecting null instead of throwing.
 */
package android.pot.com.wukong.util;

import java.util.regex.Pattern;

/**
 * 输入格式校验；参数为 null 时视为不合格。
 */
public class RegexUtils {
    /** 大陆手机号：1 开头，第二位 3-9，共 11 位。 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 登录密码：6-16 位，须同时含数字和字母，可带特殊字符。 */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[\\x21-\\x7e]{6,16}$");
    /** 支付密码：6 位数字。 */
    private static final Pattern PAY_PWD = Pattern.compile("^\\d{6}$");
    /** 银行卡号：16-19 位数字。 */
    private static final Pattern BANK_CARD = Pattern.compile("^\\d{16,19}$");
    /** 联系人：2-20 个汉字或字母。 */
    private static final Pattern USER_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z]{2,20}$");

    public static boolean checkMobile(String s) {
        return matches(MOBILE, s);
    }

    public static boolean checkPassword(String s) {
        return matches(PASSWORD, s);
    }

    public static boolean checkPayPwd(String s) {
        return matches(PAY_PWD, s);
    }

    public static boolean checkBankCard(String s) {
        return matches(BANK_CARD, s);
    }

    public static boolean checkUserName(String s) {
        return matches(USER_NAME, s);
    }

    private static boolean matches(Pattern p, String s) {
        // matches() must cover the whole string, and the ^ and $ anchors state the same rule.
        return s != null && p.matcher(s).matches();
    }
}
