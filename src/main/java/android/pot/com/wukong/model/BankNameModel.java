/*
 * Bank record with id, prefix and name, all as Strings and all null until set.
 */
package android.pot.com.wukong.model;

public class BankNameModel {
    /**
     * bank_prefix is kept as text, so any leading zeros survive.
     */
    private String bank_id,bank_prefix,bank_name;

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_prefix() {
        return bank_prefix;
    }

    public void setBank_prefix(String bank_prefix) {
        this.bank_prefix = bank_prefix;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
