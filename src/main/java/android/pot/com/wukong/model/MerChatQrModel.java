/*
 * Holds only a merchant id string, with a getter and no setter.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;

/**
 * 商家二维码的内容，ygb_type 为 "1"。
 */
public class MerChatQrModel implements Serializable {
    private String merchant_id;

    public String getMerchant_id() {
        return merchant_id;
    }
}
