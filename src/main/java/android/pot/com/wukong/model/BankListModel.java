/*
 * Serializable bank card record with read-only getters; every field, including id and number, is a
 * String.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;

/**
 * 已绑定的银行卡。
 */
public class BankListModel implements Serializable {
    private String id, name, number, username, opening_bank;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getUsername() {
        return username;
    }

    public String getOpening_bank() {
        return opening_bank;
    }
}
