/*
 * Drives the scan screen under Robolectric by writing real QR PNGs with zxing and handing them
 * back as the gallery's pick result, then checks which screen, result or toast follows for each
 * kind of code text. Merchant JSON codes lead to payment after a detail lookup. Member codes, in
 * JSON or URL-query form, either return a result to the home screen or, when logged out, open
 * registration. Unknown content shows one shared toast, and with the update extra the text is
 * looked up as an upgrade card. The last test stores PNGs as createQRCode replies and checks that
 * the member and merchant dialogs show them.
 */
package android.pot.com.wukong;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.ui.home.activity.CustomQRCordActivity;
import android.pot.com.wukong.ui.home.activity.MemberInfoActivity;
import android.pot.com.wukong.ui.home.activity.MerchantPayActivity;
import android.pot.com.wukong.ui.login.LoginActivity;
import android.pot.com.wukong.ui.mine.activity.benefit.MemberLevelActivity;
import android.pot.com.wukong.ui.mine.activity.referee.RefereeManageActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.ShopManagerActivity;
import android.pot.com.wukong.ui.register.RegisterFristActivity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading QR pictures on the scan screen, and the member's and merchant's code images. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest extends BaseShopTest {

    @Before
    public void allowCamera() {
        // Granted before every test, so permission checks on the scan flows see CAMERA as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** A QR code of text as a PNG file (test-side, with zxing core's writer). */
    private void qrPng(String text, File file) throws Exception {
        // Encodes the text as a 240 by 240 matrix so each image pixel maps to one matrix cell; the
        // UTF-8 hint keeps the Chinese member names in the JSON codes intact.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set modules become black (0) and the rest white (0xFFFFFF); TYPE_INT_RGB has no
                // alpha channel to fill.
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // Written with java.awt and ImageIO on the test JVM, so the app's decoder reads an
        // ordinary PNG file.
        ImageIO.write(image, "png", file);
    }

    /** Picks a picture holding the QR code text on the scan screen, as the gallery would answer. */
    private void pick(CustomQRCordActivity scan, String text) throws Exception {
        // The file is created even when text is null, leaving it empty, which gives a picked file
        // that holds no picture.
        File file = folder.newFile();
        if (text != null) {
            qrPng(text, file);
        }
        // The click must start an ACTION_PICK intent, which the assertion checks; that same intent
        // then receives an OK result carrying the file Uri, just as a gallery would reply.
        scan.findViewById(R.id.linear2).performClick();
        Intent gallery = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(scan).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    private static CustomQRCordActivity scanScreen(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomQRCordActivity.class);
        // With null extras the bare intent is used; setup() takes the activity through create,
        // start and resume.
        return Robolectric.buildActivity(CustomQRCordActivity.class, extras == null ? intent : intent.putExtras(extras)).setup().get();
    }

    @Test
    public void aMerchantsCodeFromTheHomeScanOpensItsPayment() throws Exception {
        // Registered before the screen opens, so the payment screen's merchant lookup gets this
        // name back.
        reply("merchant/details", "{\"code\":0,\"message\":\"\",\"data\":{\"merchantName\":\"悟空小馆\"}}");
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.ll_scan).performClick();
        CustomQRCordActivity scan = next(main, CustomQRCordActivity.class);
        // A ygb_type of "1" is handled as a merchant code; its merchant_id "11" must reach the
        // details request as the id field.
        pick(scan, "{\"ygb_type\":\"1\",\"merchant_id\":\"11\"}");
        MerchantPayActivity pay = next(scan, MerchantPayActivity.class);
        // The scan screen finishes itself after handing off to payment.
        assertTrue(scan.isFinishing());
        assertEquals("11", server.last("wkclient/merchant/details").fields.get("id"));
        assertTrue(screen(pay), screen(pay).contains("商户：悟空小馆"));
    }

    @Test
    public void aMembersCodeReturnsTheMemberOrRegistersUnderIt() throws Exception {
        login("s7", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // cameraTask is called directly, and its started intent is reused to build the scan screen
        // so the result can be routed back to main under that same intent.
        main.cameraTask();
        Intent started = shadowOf(main).getNextStartedActivity();
        CustomQRCordActivity scan = Robolectric.buildActivity(CustomQRCordActivity.class, started).setup().get();
        // The URL query form with ygb_type=2 is a member code; when logged in, the scan screen
        // sets result code 200 instead of starting a screen.
        pick(scan, "http://127.0.0.1/member?ygb_type=2&member_id=9&member_name=wk09&mobile=13800000009&pic=&level=1&case=1");
        assertEquals(200, shadowOf(scan).getResultCode());
        // Feeds the scan screen's result intent back into main, as the system would on return.
        shadowOf(main).receiveResult(started, 200, shadowOf(scan).getResultIntent());
        MemberInfoActivity member = next(main, MemberInfoActivity.class);
        assertTrue(screen(member), screen(member).contains("wk09 | 商家会员 | 13800000009"));

        // Once logged out, the same member in JSON form starts registration, passing memberId and
        // memberName as the referee.
        LoginTool.setLoginOut(RuntimeEnvironment.getApplication());
        scan = scanScreen(null);
        pick(scan, "{\"ygb_type\":\"2\",\"member_id\":\"9\",\"member_name\":\"悟空九号\",\"mobile\":\"13800000009\"}");
        Intent register = shadowOf(scan).getNextStartedActivity();
        assertEquals(RegisterFristActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("9", register.getStringExtra("memberId"));
        assertEquals("悟空九号", register.getStringExtra("memberName"));
    }

    @Test
    public void otherPicturesAndCodesAreNotRecognised() throws Exception {
        CustomQRCordActivity scan = scanScreen(null);
        // Three failures in a row: an empty file, an unknown ygb_type "3", and plain text with no
        // update extra; none of them starts an activity.
        pick(scan, null);
        assertEquals("无法识别", toast());
        pick(scan, "{\"ygb_type\":\"3\"}");
        assertEquals("无法识别", toast());
        pick(scan, "悟空");
        assertEquals("无法识别", toast());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void anUpgradeCardIsLookedUpAndOpensTheLevelScreenOnlyWhenUsable() throws Exception {
        login("s7", "1");
        // Level 0 lets an unused card open the level screen; it is set to 1 further down to reach
        // the already-member toast.
        MemberInfo.instance().setLevel(0);
        Bundle update = new Bundle();
        update.putString("update", "update");
        // The "update" extra puts the scan screen in upgrade-card mode, where the raw text is sent
        // as card_no.
        CustomQRCordActivity scan = scanScreen(update);
        // is_used 1 gives the used-card toast.
        reply("agent/cardView", "{\"code\":0,\"message\":\"\",\"data\":{\"card_no\":\"C100\",\"member_level\":1,\"is_used\":1}}");
        pick(scan, "C100");
        assertEquals("C100", server.last("wkclient/agent/cardView").fields.get("card_no"));
        assertEquals("升级卡已使用", toast());
        // An empty card_no in the reply counts as a wrong card.
        reply("agent/cardView", "{\"code\":0,\"message\":\"\",\"data\":{\"card_no\":\"\"}}");
        pick(scan, "C101");
        assertEquals("请使用正确的升级卡", toast());
        // An unused card, with level 0, opens MemberLevelActivity.
        reply("agent/cardView", "{\"code\":0,\"message\":\"\",\"data\":{\"card_no\":\"C102\",\"member_level\":1,\"is_used\":0}}");
        pick(scan, "C102");
        assertEquals(MemberLevelActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        MemberInfo.instance().setLevel(1);
        // Same reply as before, but level 1 now shows the already-member toast instead.
        pick(scan, "C102");
        assertEquals("您已经是商家会员", toast());

        LoginTool.setLoginOut(RuntimeEnvironment.getApplication());
        // When logged out, the card text leads to LoginActivity.
        pick(scan, "C103");
        assertEquals(LoginActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }

    private static View dialog(FragmentActivity host, String tag) {
        // Settles first so the dialog fragment is committed and has a view; an unknown tag would
        // give a null fragment here.
        settle();
        return host.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void theMemberAndMerchantCodesShowTheImagesOfTheirRoutes() throws Exception {
        // The id becomes the request's memberId and the name appears as the dialog's ID label.
        UserInfo.instance().setId("7");
        UserInfo.instance().setName("wk07");
        // The PNGs are saved in the replies folder under names built from the createQRCode routes,
        // so the image requests get these pictures.
        qrPng("member 7", new File(replies(), "member_createQRCode.png"));
        qrPng("merchant 11", new File(replies(), "merchant_createQRCode.png"));
        RefereeManageActivity referee = open(RefereeManageActivity.class, new Intent());
        referee.findViewById(R.id.tv_right).performClick();
        View member = dialog(referee, "memberDialog");
        assertEquals("7", server.last("wkclient/member/createQRCode").fields.get("memberId"));
        // A bitmap 240 pixels wide shows the reply image was decoded into the view, and the hidden
        // progress bar shows loading ended.
        assertEquals(240, ((BitmapDrawable) ((ImageView) member.findViewById(R.id.iv_qrcode_pic)).getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, member.findViewById(R.id.pb_loading).getVisibility());
        // The label and the id views are joined to check the full text shown.
        assertEquals("会员ID：wk07", ((TextView) member.findViewById(R.id.tv_member_type)).getText() + "" + ((TextView) member.findViewById(R.id.tv_member_id)).getText());

        reply("merchant/integral", "{\"code\":0,\"message\":\"\",\"data\":{\"name\":\"悟空小馆\",\"merchant_type\":1}}");
        // The merchant_id extra "11" must come back as merchantId in the merchant createQRCode
        // request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopManagerActivity.class).putExtra("merchant_id", "11");
        ShopManagerActivity shop = open(ShopManagerActivity.class, intent);
        shop.findViewById(R.id.iv_right_arrow).performClick();
        View merchant = dialog(shop, "merChatDialog");
        assertEquals("11", server.last("wkclient/merchant/createQRCode").fields.get("merchantId"));
        assertEquals(240, ((BitmapDrawable) ((ImageView) merchant.findViewById(R.id.iv_qrcode_pic)).getDrawable()).getBitmap().getWidth());
        // The merchant dialog's label is checked on its own.
        assertEquals("商家ID：", ((TextView) merchant.findViewById(R.id.tv_member_type)).getText().toString());
    }
}
