/*
 * Keeps the logged-in user in one shared object returned by instance(): identity and session
 * strings, role flags, message count, last coordinates and refresh flags. Code writes fields
 * through setters and reads them from the same object, so a change is seen by every reader at
 * once. Serializing writes only the instance fields; the static instance pointer is not part of
 * the snapshot.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;

/**
 * 登录用户；instance() 是全局共用的一份，由 LoginTool 填写并保存。
 */
public class UserInfo implements Serializable {
    private static UserInfo instance;

    /**
     * Creates the object on the first call and hands back that same object on every later call.
     */
    public static UserInfo instance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    private String id, name, mobile, ssid, status, pay_password_status, cityArea;
    /**
     * Ints default to 0 until set, so is_agent and is_shareholder read as 0 on a fresh instance.
     */
    private int is_agent, is_shareholder, messageCount;
    /**
     * lat and lng are 0.0 until setLat and setLng are called.
     */
    private double lat, lng;
    /**
     * Refresh flags start false and keep whatever a setter last stored until the next setter call.
     */
    private boolean refreshPic, refreshMine, refreshCart, refreshOrder;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPay_password_status() {
        return pay_password_status;
    }

    public void setPay_password_status(String pay_password_status) {
        this.pay_password_status = pay_password_status;
    }

    public void setCityArea(String cityArea) {
        this.cityArea = cityArea;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(int is_agent) {
        this.is_agent = is_agent;
    }

    public int getIs_shareholder() {
        return is_shareholder;
    }

    public void setIs_shareholder(int is_shareholder) {
        this.is_shareholder = is_shareholder;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setRefreshPic(boolean refreshPic) {
        this.refreshPic = refreshPic;
    }

    public void setRefreshMine(boolean refreshMine) {
        this.refreshMine = refreshMine;
    }

    public boolean isRefreshCart() {
        return refreshCart;
    }

    public void setRefreshCart(boolean refreshCart) {
        this.refreshCart = refreshCart;
    }

    public boolean isRefreshOrder() {
        return refreshOrder;
    }

    public void setRefreshOrder(boolean refreshOrder) {
        this.refreshOrder = refreshOrder;
    }
}
