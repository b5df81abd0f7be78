/*
 * Holder for a merchant's detail record: descriptive, contact, location and BD fields as Strings,
 * a list of image entries and a district object. Accessors only read or write their fields, so the
 * list and district stay null until set. The two nested types are inner, not static, so each
 * instance is tied to an enclosing MerChantInfo and can only be created through one, for example
 * outer.new MerchantImages().
 */
package android.pot.com.wukong.model;

import java.util.List;

public class MerChantInfo {

    /**
     * Coordinates, ids, ratio and creation time are all text; merchantLng and merchantLat must be
     * parsed before use on a map.
     */
    private String merchantName, merchantType, merchantBusiness, merchantPhone, merchantAddress, merchantRatio,
            merchantLogo, merchantLng, merchantLat, merchantDescription, merchantCreateDateTime, merchantProvinceId,
            merchantCityId, merchantDistrictId, merchantProvinceName, merchantCityName,   merchantBDName,
            merchantBDId;
    /**
     * Null until set; callers should check before iterating.
     */
    private List<MerchantImages> merchantImages;
    /**
     * Despite the name this holds a MerChantDistrictData object, not text; its display name is
     * read with getName().
     */
    private  MerChantDistrictData merchantDistrictName;

    /**
     * Returns the district object itself, so changes made through it change this record.
     */
    public MerChantDistrictData getMerchantDistrictName() {
        return merchantDistrictName;
    }

    public void setMerchantDistrictName(MerChantDistrictData merchantDistrictName) {
        this.merchantDistrictName = merchantDistrictName;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this record.
     */
    public List<MerchantImages> getMerchantImages() {
        return merchantImages;
    }

    /**
     * Stores the caller's list reference as it is, so later changes by the caller show up here.
     */
    public void setMerchantImages(List<MerchantImages> merchantImages) {
        this.merchantImages = merchantImages;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getMerchantBusiness() {
        return merchantBusiness;
    }

    public void setMerchantBusiness(String merchantBusiness) {
        this.merchantBusiness = merchantBusiness;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    /**
     * Ratio stays text and must be parsed before use in arithmetic.
     */
    public String getMerchantRatio() {
        return merchantRatio;
    }

    public void setMerchantRatio(String merchantRatio) {
        this.merchantRatio = merchantRatio;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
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

    public String getMerchantDescription() {
        return merchantDescription;
    }

    public void setMerchantDescription(String merchantDescription) {
        this.merchantDescription = merchantDescription;
    }

    public String getMerchantCreateDateTime() {
        return merchantCreateDateTime;
    }

    public void setMerchantCreateDateTime(String merchantCreateDateTime) {
        this.merchantCreateDateTime = merchantCreateDateTime;
    }

    /**
     * Region ids are Strings here, unlike the int region ids in AgentInfo.
     */
    public String getMerchantProvinceId() {
        return merchantProvinceId;
    }

    public void setMerchantProvinceId(String merchantProvinceId) {
        this.merchantProvinceId = merchantProvinceId;
    }

    public String getMerchantCityId() {
        return merchantCityId;
    }

    public void setMerchantCityId(String merchantCityId) {
        this.merchantCityId = merchantCityId;
    }

    public String getMerchantDistrictId() {
        return merchantDistrictId;
    }

    public void setMerchantDistrictId(String merchantDistrictId) {
        this.merchantDistrictId = merchantDistrictId;
    }

    public String getMerchantProvinceName() {
        return merchantProvinceName;
    }

    public void setMerchantProvinceName(String merchantProvinceName) {
        this.merchantProvinceName = merchantProvinceName;
    }

    public String getMerchantCityName() {
        return merchantCityName;
    }

    public void setMerchantCityName(String merchantCityName) {
        this.merchantCityName = merchantCityName;
    }


    public String getMerchantBDName() {
        return merchantBDName;
    }

    public void setMerchantBDName(String merchantBDName) {
        this.merchantBDName = merchantBDName;
    }

    public String getMerchantBDId() {
        return merchantBDId;
    }

    public void setMerchantBDId(String merchantBDId) {
        this.merchantBDId = merchantBDId;
    }

    /**
     * One image entry: its own id, the owning merchant's id as an int, and the image text. It is
     * an inner class, so it holds a reference to its enclosing MerChantInfo.
     */
    public class MerchantImages{
        /**
         * Both ids read 0 until set.
         */
        private int id,merchant_id;
        private String image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(int merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * District entry with int id and cid and String name and date_added. It is an inner class, so
     * it needs an enclosing MerChantInfo to be created.
     */
    public class MerChantDistrictData{
        /**
         * Both default to 0 until set.
         */
        private int id,cid;
        private String name,date_added;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getDate_added() {
            return date_added;
        }

        public void setDate_added(String date_added) {
            this.date_added = date_added;
        }
    }
}
