/*
 * A mutable, Serializable form for an offline bank transfer: bank id, opening bank name, card
 * number, money, payer name and serial number, all strings with getters and setters, so it can be
 * filled step by step and then handed on in one piece.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;

/**
 * 线下转账填写的信息，交给上传凭证的界面。
 */
public class TransferModel implements Serializable {
    /**
     * All fields start null; money is a string and nothing in this class checks its format.
     */
    private String bank_id, open_bank_name, card, money, userName, serial_number;

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getOpen_bank_name() {
        return open_bank_name;
    }

    public void setOpen_bank_name(String open_bank_name) {
        this.open_bank_name = open_bank_name;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }
}
