package android.pot.com.wukong.model;

import java.util.List;

/**
 * 商家详情。
 */
public class MerchatDetailModel {
    private String merchantName, merchantAddress, merchantTypeName, merchantPhone, merchantLogo, merchantDescription;
    private String merchantLng, merchantLat;
    private List<ImageInfo> merchantImages;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public String getMerchantTypeName() {
        return merchantTypeName;
    }

    public void setMerchantTypeName(String merchantTypeName) {
        this.merchantTypeName = merchantTypeName;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public String getMerchantDescription() {
        return merchantDescription;
    }

    public void setMerchantDescription(String merchantDescription) {
        this.merchantDescription = merchantDescription;
    }

    public String getMerchantLng() {
        return merchantLng;
    }

    public void setMerchantLng(String merchantLng) {
        this.merchantLng = merchantLng;
    }

    public String getMerchantLat() {
        return merchantLat;
    }

    public void setMerchantLat(String merchantLat) {
        this.merchantLat = merchantLat;
    }

    public List<ImageInfo> getMerchantImages() {
        return merchantImages;
    }

    public void setMerchantImages(List<ImageInfo> merchantImages) {
        this.merchantImages = merchantImages;
    }
}
