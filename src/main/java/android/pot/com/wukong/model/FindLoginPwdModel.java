/*
 * Carries an account's id, mobile and username together with a code, and is Serializable so it can
 * be passed along whole.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;

/**
 * 找回登录密码第一步的结果，code 为用户输入的验证码。
 */
public class FindLoginPwdModel implements Serializable {
    /**
     * Only code can be set. The other three have getters alone.
     */
    private String id, mobile, username, code;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUsername() {
        return username;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
