/*
 * Read-only merchant details: name, address, type, phone, logo, description, coordinates as text
 * and a list of images.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 商家详情。
 */
public class MerchatDetailModel {
    private String merchantName, merchantAddress, merchantTypeName, merchantPhone, merchantLogo, merchantDescription;
    /**
     * Coordinates are strings and must be converted, e.g. with Double.parseDouble, before any
     * numeric use.
     */
    private String merchantLng, merchantLat;
    /**
     * A list of ImageInfo that is null when unfilled and returned without copying.
     */
    private List<ImageInfo> merchantImages;

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public String getMerchantTypeName() {
        return merchantTypeName;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getMerchantDescription() {
        return merchantDescription;
    }

    public String getMerchantLng() {
        return merchantLng;
    }

    public String getMerchantLat() {
        return merchantLat;
    }

    public List<ImageInfo> getMerchantImages() {
        return merchantImages;
    }
}
