/*
 * Robolectric tests for the enterprise application: a form of company fields and scale, then an
 * upload screen whose pages take an id-card front, back and licence photo. The form's fields are
 * handed to the upload screen, which sends them with the three images in one request. Further
 * tests check that each missing field or photo is named in turn by a toast and that a refused
 * submission keeps the upload screen open.
 */
package android.pot.com.wukong;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.pot.com.wukong.model.SerializableMap;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.ui.mine.activity.benefit.enterpriseApply.EnterPriseApplyActivity;
import android.pot.com.wukong.ui.mine.activity.benefit.enterpriseApply.EnterPriseUploadActivity;
import android.pot.com.wukong.ui.mine.activity.benefit.enterpriseApply.FragmentEnterpriseId;
import android.pot.com.wukong.ui.mine.activity.identification.FragmentIdcardBack;
import android.pot.com.wukong.ui.mine.activity.identification.FragmentIdcardFront;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The enterprise application's fields and licence photos uploaded together. */
public class EnterpriseApplyTest extends BaseShopTest {

    @Test
    public void appliesWithTheCompanyFieldsAndThreePhotos() throws Exception {
        // The ssid set here must come back in the request.
        UserInfo.instance().setSsid("s1");
        reply("member/applyenterprise", "{\"code\":0,\"message\":\"提交成功\",\"data\":{}}");
        EnterPriseApplyActivity apply = Robolectric.buildActivity(EnterPriseApplyActivity.class).setup().get();
        type(apply, R.id.et_enterprise_name, "悟空科技有限公司");
        type(apply, R.id.et_enterprise_id, "91440101MA5");
        type(apply, R.id.et_enterprise_persion, "张三");
        type(apply, R.id.et_enterprise_site, "广州市天河区");
        apply.findViewById(R.id.rl_scale_choose).performClick();
        // The scale choice 201-500人 is sent as scale 4.
        tap(dialog(), "201-500人");
        apply.findViewById(R.id.tv_next).performClick();
        EnterPriseUploadActivity upload = next(apply, EnterPriseUploadActivity.class);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = photo();
        // Pages are filled in order front, back, licence, moving on with tv_right_arrow.
        pickPhoto(upload, FragmentIdcardFront.class, photo);
        upload.findViewById(R.id.tv_right_arrow).performClick();
        pickPhoto(upload, FragmentIdcardBack.class, photo);
        upload.findViewById(R.id.tv_right_arrow).performClick();
        FragmentEnterpriseId licence = pickPhoto(upload, FragmentEnterpriseId.class, photo);
        ImageView shown = licence.getView().findViewById(R.id.iv_pic);
        // The expected width of 4 shows the picked file was loaded into the licence page's image.
        assertEquals(4, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        upload.findViewById(R.id.tv_next).performClick();
        settle();
        Map<String, String> sent = server.last("wkclient/member/applyenterprise").fields;
        // Every field from the first screen travels with the upload; joining them gives one
        // assertion that shows all values on a mismatch.
        assertEquals("悟空科技有限公司|91440101MA5|张三|广州市天河区|4|s1", sent.get("enterpriseName") + "|" + sent.get("licenseNum") + "|"
                + sent.get("legalPerson") + "|" + sent.get("registAddress") + "|" + sent.get("scale") + "|" + sent.get("ssid"));
        assertNotNull(sent.get("frontImage"));
        assertNotNull(sent.get("reverseImage"));
        assertNotNull(sent.get("licenseImage"));
        assertEquals("提交成功", toast());
        // On success the server message is toasted and the upload screen closes.
        assertTrue(upload.isFinishing());
    }

    @Test
    public void applyFormChecksEachFieldInTurn() {
        EnterPriseApplyActivity apply = Robolectric.buildActivity(EnterPriseApplyActivity.class).setup().get();
        int[] fields = {R.id.et_enterprise_name, R.id.et_enterprise_id, R.id.et_enterprise_persion, R.id.et_enterprise_site};
        String[] tips = {"请输入企业全称", "请输入营业执照注册号", "请输入法定代表人", "请输入注册地址", "请选择企业规模"};
        // Five tips but four text fields: each press names the first empty field, the test fills
        // it with x, and the last press complains about the unchosen scale.
        for (int i = 0; i < tips.length; i++) {
            apply.findViewById(R.id.tv_next).performClick();
            assertEquals(tips[i], toast());
            if (i < fields.length) {
                type(apply, fields[i], "x");
            }
        }
        // With the scale never chosen, no next screen is started.
        assertEquals(null, shadowOf(apply).getNextStartedActivity());
    }

    @Test
    public void uploadNeedsEveryPhotoAndStaysOpenOnARefusal() throws Exception {
        reply("member/applyenterprise", "{\"code\":2,\"message\":\"资料不全\",\"data\":{}}");
        // An empty field map is enough to open the upload screen directly.
        SerializableMap fields = new SerializableMap();
        fields.setMap(new HashMap<String, String>());
        EnterPriseUploadActivity upload = Robolectric.buildActivity(EnterPriseUploadActivity.class,
                new Intent().putExtra(EnterPriseUploadActivity.ENTERPRISE_KEY, fields)).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = photo();
        String[] tips = {"请上传身份证正面照", "请上传身份证反面照", "请上传营业执照照片"};
        Class<?>[] pages = {FragmentIdcardFront.class, FragmentIdcardBack.class, FragmentEnterpriseId.class};
        // Each press of tv_next without the current page's photo names that photo; the loop then
        // picks it and moves on.
        for (int i = 0; i < 3; i++) {
            upload.findViewById(R.id.tv_next).performClick();
            assertEquals(tips[i], toast());
            pickPhoto(upload, pages[i], photo);
            upload.findViewById(R.id.tv_right_arrow).performClick();
        }
        upload.findViewById(R.id.tv_next).performClick();
        settle();
        assertNotNull(server.last("wkclient/member/applyenterprise"));
        // Code 2 is a refusal, so the request is made but the screen stays open.
        assertFalse(upload.isFinishing());
    }
}
