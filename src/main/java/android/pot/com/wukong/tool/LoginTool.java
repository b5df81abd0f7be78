/*
 * Keeps the UserInfo and MemberInfo singletons in sync with login state. UserInfo is also
 * persisted through SaveObjectUtils under "userInfo_key". initUserInfo restores the saved user
 * into memory at startup, setLoginIn copies a fresh login into memory and saves it, and
 * setLoginOut saves an empty UserInfo and blanks the session fields. getSsid reads the session id
 * from the in-memory singleton, so it reflects whichever of these ran last.
 */
package android.pot.com.wukong.tool;

import android.content.Context;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.util.SaveObjectUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.text.TextUtils;

public class LoginTool {
    /**
     * If nothing is stored, the id, pay-password status, ssid and status are set to "" and both
     * flags to 0. Mobile and name keep whatever the singleton already held.
     */
    public static void initUserInfo(Context context){
        SaveObjectUtils saveObjectUtils = new SaveObjectUtils(context, "userInfo_key");
        UserInfo userInfo = saveObjectUtils.getObject("userInfo_key", UserInfo.class);

        UserInfo instance = UserInfo.instance();
        if(userInfo!=null){
            instance.setId(userInfo.getId());
            instance.setMobile(userInfo.getMobile());
            instance.setName(userInfo.getName());
            instance.setPay_password_status(userInfo.getPay_password_status());
            instance.setSsid(userInfo.getSsid());
            instance.setStatus(userInfo.getStatus());
            instance.setIs_agent(userInfo.getIs_agent());
            instance.setIs_shareholder(userInfo.getIs_shareholder());
        } else {
            instance.setId("");
            instance.setPay_password_status("");
            instance.setSsid("");
            instance.setStatus("");
            instance.setIs_agent(0);
            instance.setIs_shareholder(0);
        }
    }

    /**
     * The singleton is saved after the copy, not the argument. The saved object therefore also
     * carries the two refresh flags, which are set to true so screens depending on them reload for
     * the new user.
     */
    public static void setLoginIn(Context context,UserInfo userInfo) {
        UserInfo instance = UserInfo.instance();
        instance.setId(userInfo.getId());
        instance.setMobile(userInfo.getMobile());
        instance.setName(userInfo.getName());
        instance.setPay_password_status(userInfo.getPay_password_status());
        instance.setSsid(userInfo.getSsid());
        instance.setStatus(userInfo.getStatus());
        instance.setIs_agent(userInfo.getIs_agent());
        instance.setIs_shareholder(userInfo.getIs_shareholder());
        instance.setRefreshPic(true);
        instance.setRefreshMine(true);

        SaveObjectUtils saveObjectUtils = new SaveObjectUtils(context, "userInfo_key");
        saveObjectUtils.setObject("userInfo_key", instance);
    }

    /**
     * Copies a server member record field by field into the MemberInfo singleton. The three scores
     * pass through TextCheckUtil.formateScore before they are stored. Is_agent is written twice
     * with the same value.
     */
    public static void setMemberInfo(MemberInfo info){
        MemberInfo.instance().setId(info.getId());
        MemberInfo.instance().setPic(info.getPic());

        MemberInfo.instance().setIs_merchant(info.getIs_merchant());
        MemberInfo.instance().setIs_agent(info.getIs_agent());
        MemberInfo.instance().setMobile(info.getMobile());
        MemberInfo.instance().setWhite_score(TextCheckUtil.formateScore(info.getWhite_score()));
        MemberInfo.instance().setRed_score(TextCheckUtil.formateScore(info.getRed_score()));
        MemberInfo.instance().setShopping_score(TextCheckUtil.formateScore(info.getShopping_score()));
        MemberInfo.instance().setLevel(info.getLevel());
        MemberInfo.instance().setMerchant(info.getMerchant());

        // A null or empty authentication status is stored as "-1", so later reads never see an
        // empty value.
        if(TextUtils.isEmpty(info.getAuthentication_status())){
            MemberInfo.instance().setAuthentication_status("-1");
        }else {
            MemberInfo.instance().setAuthentication_status(info.getAuthentication_status());
        }

        MemberInfo.instance().setId_card(info.getId_card());
        MemberInfo.instance().setYun_account_status(info.getYun_account_status());
        MemberInfo.instance().setAuthentication_name(info.getAuthentication_name());
        MemberInfo.instance().setEnterprise_status(info.getEnterprise_status());
        MemberInfo.instance().setIs_erprise(info.getIs_erprise());
        MemberInfo.instance().setAmount_max(info.getAmount_max());
        MemberInfo.instance().setIs_agent(info.getIs_agent());
        MemberInfo.instance().setIs_creation(info.getIs_creation());

    }

    /**
     * Returns "" instead of null when there is no session, so callers can append it to requests
     * directly.
     */
    public static String getSsid(){
       UserInfo instance = UserInfo.instance();
        String ssid = "";
        if (!TextUtils.isEmpty(instance.getSsid())) {
            ssid = instance.getSsid();
        }
        return ssid;
    }


    public static void setLoginOut(Context context) {

        SaveObjectUtils saveObjectUtils = new SaveObjectUtils(context, "userInfo_key");
        // A new UserInfo replaces the saved one, so the next initUserInfo restores that blank
        // object instead of the old user.
        saveObjectUtils.setObject("userInfo_key", new UserInfo());

        UserInfo instance = UserInfo.instance();
        // Only these four fields are cleared in memory; mobile, name and the agent and shareholder
        // flags stay until they are overwritten.
        instance.setSsid("");
        instance.setStatus("");
        instance.setPay_password_status("");
        instance.setId("");
    }
}
