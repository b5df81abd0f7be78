/*
 * Carries update information as a download url, a version string and an int status. It implements
 * Serializable so an instance can be stored or passed as one object.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;

public class VersionModel implements Serializable{

    /**
     * 下载版本连接
     */
    private String url;
    /**
     * 版本信息
     */
    private String version_android;
    /**
     * 版本是否为强制版本，1-非强制，0-强制，为0时必须更新
     */
    private int android_status;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads 0 when never set, since that is the int default. The field note treats 0 as the
     * must-update case, so a missing value counts as forced.
     */
    public int getAndroid_status() {
        return android_status;
    }

    public void setAndroid_status(int android_status) {
        this.android_status = android_status;
    }

    public String getVersion_android() {
        return version_android;
    }

    public void setVersion_android(String version_android) {
        this.version_android = version_android;
    }
}
