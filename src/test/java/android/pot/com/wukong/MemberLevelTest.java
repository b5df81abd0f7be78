/*
 * Tests the member benefit screen and the upgrade paths out of it; the screen shows per-tab
 * conditions taken from explain/item. The @Before method resets MemberInfo to level 0, identified,
 * with no enterprise status and session s1, and sets the explain/item reply. Each test then
 * changes only the fields it covers. One test scans a card number, loads that card and pays for
 * the upgrade. The other checks what the upgrade button does for each identification, enterprise
 * and level value.
 */
package android.pot.com.wukong;

import android.Manifest;
import android.content.Intent;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.ui.home.activity.CustomQRCordActivity;
import android.pot.com.wukong.ui.mine.activity.benefit.MemberBenefitActivity;
import android.pot.com.wukong.ui.mine.activity.benefit.MemberLevelActivity;
import android.pot.com.wukong.ui.mine.activity.benefit.enterpriseApply.EnterPriseApplyActivity;
import android.pot.com.wukong.ui.mine.activity.identification.IdentificationCenterActivity;
import android.view.View;

import com.pingplusplus.android.Pingpp;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four levels' benefits, and an upgrade by card paid through Ping++. */
public class MemberLevelTest extends BaseShopTest {

    @Before
    public void member() throws Exception {
        MemberInfo.instance().setLevel(0);
        MemberInfo.instance().setAuthentication_status("1");
        MemberInfo.instance().setEnterprise_status(0);
        android.pot.com.wukong.model.UserInfo.instance().setSsid("s1");
        // The explain/item reply has one block per tab: member, share, enterprise and company.
        reply("explain/item", "{\"code\":0,\"data\":{\"member\":{\"condition\":\"注册即可\",\"award\":\"消费返积分\"},"
                + "\"share\":{\"condition\":\"购买分享卡\",\"special_award\":\"分享奖励\"},\"enterprise\":{\"condition\":\"企业认证\"},"
                + "\"company\":{\"condition\":\"区域代理\"}}}");
    }

    @Test
    public void upgradesByACardPaidThroughPingpp() throws Exception {
        reply("agent/cardView", "{\"code\":0,\"data\":{\"card_no\":\"C1001\",\"amount\":\"300\",\"member_level\":1,\"is_used\":0}}");
        reply("member/qrCodeUpLevel", "{\"code\":0,\"message\":\"下单成功\",\"data\":{\"id\":\"ch_1\"}}");
        MemberBenefitActivity benefit = open(MemberBenefitActivity.class, new Intent());
        // The benefit screen asks explain/item with type 4, and the member tab joins its condition
        // and award with " | ".
        assertEquals("4", server.last("wkclient/explain/item").fields.get("type"));
        assertTrue(screen(benefit), screen(benefit).contains("注册即可 | 消费返积分"));
        benefit.findViewById(R.id.rl_share).performClick();
        settle();
        assertTrue(screen(benefit), screen(benefit).contains("升级 | 购买分享卡 | 分享奖励"));

        // Camera permission is granted first so the upgrade tap can open the scanner screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        benefit.findViewById(R.id.tv_update).performClick();
        CustomQRCordActivity scan = next(benefit, CustomQRCordActivity.class);
        // The scanner's CaptureFragment is found among the fragments and handed the card number as
        // its decode result, which sends agent/cardView.
        for (android.support.v4.app.Fragment f : scan.getSupportFragmentManager().getFragments()) {
            if (f instanceof CaptureFragment) {
                ((CaptureFragment) f).getAnalyzeCallback().onAnalyzeSuccess(null, "C1001");
            }
        }
        settle();
        assertEquals("C1001", server.last("wkclient/agent/cardView").fields.get("card_no"));
        MemberLevelActivity level = next(scan, MemberLevelActivity.class);
        // The amount "300" is shown with four decimals, as 300.0000, and is sent the same way as
        // money.
        assertTrue(screen(level), screen(level).contains("商家会员 | 300.0000"));

        // Tapping upgrade before choosing a payment method only gives a toast.
        level.findViewById(R.id.tv_update).performClick();
        assertEquals("请选择支付方式", toast());
        level.findViewById(R.id.rl_pay_method).performClick();
        tap(dialog(), "微信");
        level.findViewById(R.id.tv_update).performClick();
        settle();
        Map<String, String> sent = server.last("wkclient/member/qrCodeUpLevel").fields;
        // Joining the values lets one assertion check card, money and paytype; the WeChat choice
        // sends paytype 3.
        assertEquals("C1001|300.0000|3", sent.get("cardNo") + "|" + sent.get("money") + "|" + sent.get("paytype"));
        assertEquals("下单成功", toast());
        // Placing the order alone does not finish the screen.
        assertFalse(level.isFinishing());

        // The next Ping++ payment answers success, so this tap ends with the success toast and
        // closes the screen.
        Pingpp.answerNextPaymentWith("success");
        level.findViewById(R.id.tv_update).performClick();
        settle();
        assertEquals("支付成功", toast());
        assertTrue(level.isFinishing());
    }

    @Test
    public void upgradeButtonFollowsIdentificationLevelAndEnterpriseStatus() throws Exception {
        // While not identified, upgrade on the company tab offers a dialog whose option leads to
        // IdentificationCenterActivity.
        MemberInfo.instance().setAuthentication_status("0");
        MemberBenefitActivity benefit = open(MemberBenefitActivity.class, new Intent());
        benefit.findViewById(R.id.rl_company).performClick();
        benefit.findViewById(R.id.tv_update).performClick();
        tap(dialog(), "认证");
        assertEquals(IdentificationCenterActivity.class.getName(), shadowOf(benefit).getNextStartedActivity().getComponent().getClassName());

        MemberInfo.instance().setAuthentication_status("1");
        String[] tips = {"您已经是企业会员了", "企业会员待审核"};
        // Enterprise status 1 and 2 map to tips[0] and tips[1].
        for (int status = 1; status <= 2; status++) {
            MemberInfo.instance().setEnterprise_status(status);
            benefit.findViewById(R.id.tv_update).performClick();
            assertEquals(tips[status - 1], toast());
        }
        MemberInfo.instance().setEnterprise_status(0);
        // The array is indexed by level minus one. Slot 1 is empty because level 2 opens
        // EnterPriseApplyActivity instead of a toast.
        String[] levels = {"你还不是区域代理会员", "", "你已经是企业合伙人"};
        for (int l = 1; l <= 3; l++) {
            MemberInfo.instance().setLevel(l);
            // A new screen is opened per level, so each one reads the level just set.
            MemberBenefitActivity at = open(MemberBenefitActivity.class, new Intent());
            at.findViewById(R.id.rl_company).performClick();
            at.findViewById(R.id.tv_update).performClick();
            if (l == 2) {
                next(at, EnterPriseApplyActivity.class);
            } else {
                assertEquals(levels[l - 1], toast());
            }
        }
        // The level is still 3 from the loop, and at that level the share tab hides the upgrade
        // button.
        MemberBenefitActivity share = open(MemberBenefitActivity.class, new Intent());
        share.findViewById(R.id.rl_share).performClick();
        assertEquals(View.GONE, share.findViewById(R.id.tv_update).getVisibility());
    }
}
