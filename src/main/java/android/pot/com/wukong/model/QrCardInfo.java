/*
 * Holds a scanned membership card: card number and amount as strings, level and used flag as ints;
 * it is Serializable and exposes only getters.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;

/**
 * 扫码得到的会员卡。
 */
public class QrCardInfo implements Serializable {
    private String card_no, amount;
    private int member_level, is_used;

    public String getCard_no() {
        return card_no;
    }

    public String getAmount() {
        return amount;
    }

    public int getMember_level() {
        return member_level;
    }

    public int getIs_used() {
        return is_used;
    }
}
