/*
 * One recharge record with status, amount, creation time, serial number and a settable end flag.
 */
package android.pot.com.wukong.model;

/**
 * 一条线下充值记录；status 0 待审核、1 通过、2 拒绝。
 */
public class OfflineRechargeModel {
    private int status;
    private String money, created, serial_number;
    /**
     * Starts false, and setEnd is the only mutator.
     */
    private boolean end;

    public int getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public String getCreated() {
        return created;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
