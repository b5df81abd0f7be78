/*
 * Tests the mine tab and the profile screen. mineTab(...) logs in as ssid s1, replies to
 * member_basics/view with the MEMBER body plus extra fields, replaces any earlier MainActivity and
 * opens the mine tab, and profile(...) goes on from there to MineInfoActivity. The tests check the
 * values shown, which screen each entry starts and with what extras, what the merchant and agent
 * flags allow, and the requests that the profile edits send.
 */
package android.pot.com.wukong.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.pot.com.wukong.BaseShopTest;
import android.pot.com.wukong.MainActivity;
import android.pot.com.wukong.R;
import android.pot.com.wukong.ui.mine.activity.MineInfoActivity;
import android.pot.com.wukong.ui.mine.activity.cardmanager.CardManageActivity;
import android.pot.com.wukong.ui.mine.activity.agentcompany.AgentCompanyActivity;
import android.pot.com.wukong.ui.mine.activity.benefit.MemberBenefitActivity;
import android.pot.com.wukong.ui.mine.activity.identification.IdentificationCenterActivity;
import android.pot.com.wukong.ui.mine.activity.limiteAmount.LimiteAmountActivity;
import android.pot.com.wukong.ui.mine.activity.message.MessageActivity;
import android.pot.com.wukong.ui.mine.activity.offlineOrder.OrderDetailActivity;
import android.pot.com.wukong.ui.mine.activity.originalmember.OriginalMemberActivitty;
import android.pot.com.wukong.ui.mine.activity.redpoint.RedPointActivity;
import android.pot.com.wukong.ui.mine.activity.referee.RefereeManageActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.ShopManagerActivity;
import android.pot.com.wukong.ui.mine.activity.shopping.ShoppingPointActivity;
import android.pot.com.wukong.ui.mine.activity.whitepoint.WhitePointActivity;
import android.pot.com.wukong.ui.order.OrderListActivity;
import android.pot.com.wukong.ui.order.OrderefundActivity;
import android.pot.com.wukong.widget.webview.CustomWebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine page (points, level, order counts, entries) and the profile with its edits. */
public class MineTest extends BaseShopTest {
    /**
     * %s appends fields after the fixed ones, and the tests rely on an appended key such as level
     * or sex taking effect over the earlier value. Worked values: red_score 12.345678 shows as
     * 12.3456, cut rather than rounded; white_score 3 as 3.0000; amount_max 150000 as 1500,
     * divided by 100; level 1 as 商家会员; sex 1 as 男.
     */
    private static final String MEMBER = "{\"code\":0,\"message\":\"\",\"data\":{\"id\":\"9\",\"name\":\"Ann\",\"level\":1,"
            + "\"red_score\":\"12.345678\",\"white_score\":\"3\",\"amount_max\":\"150000\",\"share_member_name\":\"Bob\","
            + "\"is_erprise\":1,\"sex\":\"1\",\"mobile\":\"13800000000\",\"is_edit_sharemember\":1%s}}";
    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        // mineTab calls this before building. The check covers its first call, when no
        // MainActivity exists yet, and later calls destroy the previous activity when a test opens
        // the tab again.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private MainActivity mineTab(String member) throws Exception {
        login("s1", "1");
        reply("member_basics/view", String.format(MEMBER, member));
        closeMain();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        main.get().findViewById(R.id.rb_home_tab_mine).performClick();
        settle();
        return main.get();
    }

    private static String badge(MainActivity activity, int box) {
        // The badge is the second child of the box's parent. It returns the badge's text, or ''
        // when the badge is hidden.
        TextView badge = (TextView) ((ViewGroup) activity.findViewById(box).getParent()).getChildAt(1);
        return badge.isShown() ? badge.getText().toString() : "";
    }

    @Test
    public void minePageShowsPointsLevelAndOrderCounts() throws Exception {
        reply("online_order/status_count", "{\"code\":0,\"message\":\"\",\"data\":{\"pending_payment_count\":2,"
                + "\"wait_for_delivery_count\":0,\"wait_for_receipt_count\":1,\"wait_for_evaluation_count\":4,\"refund\":5}}");
        MainActivity activity = mineTab(",\"is_creation\":0");
        String shown = screen(activity);
        // Shopping points show 0.0000 because the member reply has no shopping score.
        assertTrue(shown, shown.contains("Ann | 商家会员 | 推荐人：Bob | 认证 | 0.0000 | 12.3456 | 3.0000 | 1500 |"));
        assertTrue(activity.findViewById(R.id.iv_enterprise_icon).isShown());
        // is_creation 0 leaves the original-member row INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_original_member).getVisibility());
        assertEquals("2", badge(activity, R.id.ll_wait_pay));
        // A count of 0, as wait_for_delivery_count here, leaves the badge hidden, so it reads as
        // ''.
        assertEquals("", badge(activity, R.id.ll_wait_fahuo));
        // The after-sale badge shows the refund count, 5.
        assertEquals("5", badge(activity, R.id.ll_wait_shouhou));
        assertEquals("s1", server.last("wkclient/online_order/status_count").fields.get("ssid"));
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        MainActivity activity = mineTab(",\"is_creation\":1");
        // Each row holds a view id, the expected activity and, for the order entries, the
        // pagerIndex extra the order list opens on, from 0 for all orders to 4 for those awaiting
        // evaluation.
        Object[][] entries = {{R.id.iv_icon, MineInfoActivity.class}, {R.id.rl_mine_info, MineInfoActivity.class},
                {R.id.iv_message, MessageActivity.class}, {R.id.tv_identify, IdentificationCenterActivity.class},
                {R.id.rl_order, OrderListActivity.class, 0}, {R.id.bt_wait_pay, OrderListActivity.class, 1},
                {R.id.bt_wait_fahuo, OrderListActivity.class, 2}, {R.id.bt_wait_shouhuo, OrderListActivity.class, 3},
                {R.id.bt_wait_evaluate, OrderListActivity.class, 4}, {R.id.bt_wait_shouhou, OrderefundActivity.class},
                {R.id.ll_shopping, ShoppingPointActivity.class}, {R.id.ll_red_score, RedPointActivity.class},
                {R.id.ll_white_score, WhitePointActivity.class}, {R.id.ll_limite, LimiteAmountActivity.class},
                {R.id.rl_limite_amout, LimiteAmountActivity.class}, {R.id.rl_benefit, MemberBenefitActivity.class},
                {R.id.rl_order_detail, OrderDetailActivity.class}, {R.id.rl_bank, RefereeManageActivity.class},
                {R.id.rl_original_member, OriginalMemberActivitty.class}, {R.id.rl_qrcode, CustomWebView.class},
                {R.id.rl_lucky_draw, CustomWebView.class}, {R.id.rl_card, CardManageActivity.class}, {R.id.iv_setting, MineInfoActivity.class}};
        for (Object[] entry : entries) {
            activity.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity takes the oldest started intent off Robolectric's queue, so
            // each pass reads the intent from its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            if (entry.length > 2) {
                assertEquals(entry[2], started.getIntExtra("pagerIndex", -1));
            }
            if (entry[1] == CustomWebView.class) {
                // Both web-view entries carry the logged-in ssid s1 at the end of the URL.
                assertTrue(started.getStringExtra("WEBVIEW").endsWith("?id=s1"));
            }
        }
    }

    @Test
    public void merchantAndAgentEntriesFollowTheMemberFlags() throws Exception {
        // With both flags at 0, the shop and agent entries toast their permission messages, and
        // line recharge toasts 暂未开放.
        MainActivity activity = mineTab(",\"is_merchant\":0,\"is_agent\":0");
        activity.findViewById(R.id.rl_shop_manager).performClick();
        assertEquals(activity.getString(R.string.merchant_permission), toast());
        activity.findViewById(R.id.rl_daili_company).performClick();
        assertEquals(activity.getString(R.string.agent_permission), toast());
        activity.findViewById(R.id.rl_line_recharge).performClick();
        assertEquals("暂未开放", toast());

        // The second reply raises level to 2, which shows as 代理会员, and sets both flags. It also
        // sets merchant id m5, which the shop entry passes on as merchant_id.
        reply("member_basics/view", String.format(MEMBER, ",\"level\":2,\"is_merchant\":1,\"is_agent\":1,\"merchant\":{\"merchant_id\":\"m5\"}"));
        ((RefreshLayout) MineFragment.instance().getView().findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        assertEquals("代理会员", ((TextView) activity.findViewById(R.id.tv_level)).getText().toString());
        activity.findViewById(R.id.rl_shop_manager).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopManagerActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("m5", shop.getStringExtra("merchant_id"));
        // An agent reply with an empty id refuses entry with a toast, while a non-empty id opens
        // AgentCompanyActivity.
        reply("agent/view", "{\"code\":0,\"message\":\"\",\"data\":{\"id\":\"\"}}");
        activity.findViewById(R.id.rl_daili_company).performClick();
        settle();
        assertEquals("您不是代理股东，无权查看", toast());
        reply("agent/view", "{\"code\":0,\"message\":\"\",\"data\":{\"id\":\"3\",\"agent_name\":\"East\"}}");
        activity.findViewById(R.id.rl_daili_company).performClick();
        settle();
        next(activity, AgentCompanyActivity.class);
    }

    private MineInfoActivity profile(String member) throws Exception {
        MainActivity activity = mineTab(member);
        activity.findViewById(R.id.iv_icon).performClick();
        return next(activity, MineInfoActivity.class);
    }

    @Test
    public void profileShowsTheMemberAndSendsTheBirthdayPicked() throws Exception {
        MineInfoActivity info = profile("");
        String shown = screen(info);
        assertTrue(shown, shown.contains("个人资料 | 男 | 请选择 | Ann | 13800000000 | Bob"));

        // pickDate takes the month zero-based, so 1990, 4, 6 gives 1990-05-06, which is both sent
        // and shown.
        pickDate(info, R.id.rl_brith, 1990, 4, 6);
        assertEquals("1990-05-06", server.last("wkclient/member_basics/edit").fields.get("birthday"));
        assertEquals("1990-05-06", ((TextView) info.findViewById(R.id.tv_birth)).getText().toString());
    }

    @Test
    public void sexIsSentAsItsCode() throws Exception {
        // An empty sex shows 请选择. Picking 女 sends the code 2, as the sex 1 of the default member
        // shows as 男.
        MineInfoActivity info = profile(",\"sex\":\"\"");
        assertEquals("请选择", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        info.findViewById(R.id.rl_sex).performClick();
        tap(dialog(), "女");
        assertEquals("2", server.last("wkclient/member_basics/edit").fields.get("sex"));
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
    }

    @Test
    public void refereeNameIsRequiredAndSetOnlyOnce() throws Exception {
        MineInfoActivity info = profile("");
        info.findViewById(R.id.rl_refer_name).performClick();
        settle();
        // The referee editor is a dialog fragment tagged updateDialog.
        View dialog = info.getSupportFragmentManager().findFragmentByTag("updateDialog").getView();
        tap(dialog, "确定");
        // An empty name is refused with a toast, and no edit request is sent.
        assertEquals("请输入推荐人", toast());
        assertNull(server.last("wkclient/member_basics/edit"));
        ((TextView) dialog.findViewById(R.id.et_name)).setText(" Carol ");
        tap(dialog, "确定");
        // The name is trimmed before sending, so ' Carol ' arrives as Carol.
        assertEquals("Carol", server.last("wkclient/member_basics/edit").fields.get("share_member_name"));
        assertTrue(screen(info).contains("Carol"));
        // Once the referee is set, the arrow hides and a second click opens no dialog.
        assertFalse(info.findViewById(R.id.iv_refer_right_arrow).isShown());
        info.findViewById(R.id.rl_refer_name).performClick();
        settle();
        assertNull(info.getSupportFragmentManager().findFragmentByTag("updateDialog"));

        // is_edit_sharemember 2 locks the field from the start, where the default 1 leaves it
        // editable. profile(...) first destroys the previous MainActivity.
        MineInfoActivity locked = profile(",\"is_edit_sharemember\":2");
        assertFalse(locked.findViewById(R.id.iv_refer_right_arrow).isShown());
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        MineInfoActivity info = profile("");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions are granted, so the removed storage alone makes the tap toast 无存储卡.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        info.findViewById(R.id.rl_headimg).performClick();
        assertEquals("无存储卡", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        info.findViewById(R.id.rl_headimg).performClick();
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        // With storage mounted, the tap starts an album pick for a result.
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(info).receiveResult(album, MineInfoActivity.RESULT_OK, new Intent());
        // A pick result with no data toasts 图片读取错误.
        assertEquals("图片读取错误", ShadowToast.getTextOfLatestToast());
        shadowOf(info).receiveResult(album, MineInfoActivity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        // A picked Uri starts a crop whose output extra names the file to fill. The test writes
        // three bytes there so that the upload has a file to read.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        cropped.getParentFile().mkdirs();
        java.nio.file.Files.write(cropped.toPath(), new byte[]{1, 2, 3});
        reply("member_basics/uploadPic", "{\"code\":0,\"message\":\"上传成功\",\"data\":{}}");
        shadowOf(info).receiveResult(crop, MineInfoActivity.RESULT_OK, new Intent());
        settle();
        assertEquals("上传成功", toast());
        assertEquals("s1", server.last("wkclient/member_basics/uploadPic").fields.get("ssid"));
        // The upload sends the ssid and the cropped file's name.
        assertEquals(cropped.getName(), server.last("wkclient/member_basics/uploadPic").fields.get("image"));
    }

    @Test
    public void theMessageEntryShowsWhenTheUnreadCountFails() throws Exception {
        reply("message/unread", "{\"code\":1,\"message\":\"拒绝\",\"data\":{}}");
        MainActivity activity = mineTab(",\"is_creation\":0");
        // The message icon keeps its drawable even when the unread-count request is refused with
        // code 1.
        assertTrue(((ImageView) activity.findViewById(R.id.iv_message)).getDrawable() != null);
    }
}
