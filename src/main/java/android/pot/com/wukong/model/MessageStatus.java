/*
 * Serializable holder for a url, an Android version string and a message count, with plain getters
 * and setters.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;

public class MessageStatus implements Serializable {
    private String url,version_android;
    /**
     * The count reads 0 until set; any int is accepted.
     */
    private int msg_count;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(int msg_count) {
        this.msg_count = msg_count;
    }

    /**
     * The version is text, so comparing versions needs parsing rather than string order.
     */
    public String getVersion_android() {
        return version_android;
    }

    public void setVersion_android(String version_android) {
        this.version_android = version_android;
    }
}
