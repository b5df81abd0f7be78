/*
 * Nine constants pair member, shop or agent with white, red or shopping, plus
 * MERCHANT_ONLINE_RECORD.
 */
package android.pot.com.wukong.model;

public enum ConfigType {
    MEMBER_WHITE,
    MEMBER_RED,
    MEMBER_SHOPPING,
    SHOP_WHITE,
    SHOP_RED,
    SHOP_SHOPPING,
    AGENT_WHITE,
    AGENT_RED,
    AGENT_SHOPPING,
    MERCHANT_ONLINE_RECORD
}
