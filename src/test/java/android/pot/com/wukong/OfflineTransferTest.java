/*
 * Walks the offline transfer flow: the form shows the company account from its reply and collects
 * the payer's name, bank, card, branch, amount and serial number. It passes them to the upload
 * page, which takes a proof picture from the album, asks for the pay password and sends all fields
 * together in one apply request before the end page opens. One test checks the form's messages
 * field by field. Another checks that the upload page first needs a pay password set and then a
 * proof, and the last checks the text of the transfer records.
 */
package android.pot.com.wukong;

import android.Manifest;
import android.content.Intent;
import android.pot.com.wukong.model.TransferModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.ui.mine.activity.offlinetransfer.OfflineTransferActivity;
import android.pot.com.wukong.ui.mine.activity.offlinetransfer.OfflineTransferEndActivitty;
import android.pot.com.wukong.ui.mine.activity.offlinetransfer.OfflineTransferRecordActivity;
import android.pot.com.wukong.ui.mine.activity.offlinetransfer.OfflineTransferUploadActivity;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An offline transfer to the company account, its proof upload and the transfer records. */
public class OfflineTransferTest extends BaseShopTest {

    @Test
    public void transfersAndUploadsTheProofAfterThePayPassword() throws Exception {
        // The ssid set here comes back as the "ssid" field of the apply request, and status "1"
        // makes the upload page ask for the password instead of opening the set-password page.
        UserInfo.instance().setSsid("s1");
        UserInfo.instance().setPay_password_status("1");
        reply("member_basics/getCompanyAccount", "{\"code\":0,\"data\":{\"name\":\"悟空公司\",\"account\":\"4000023009200123456\",\"open_bank\":\"工商银行天河支行\"}}");
        reply("bank/bankLists", "{\"code\":0,\"data\":[{\"bank_id\":\"3\",\"bank_name\":\"建设银行\"},{\"bank_id\":\"4\",\"bank_name\":\"工商银行\"}]}");
        reply("member_basics/memberOfflineOransferApply", "{\"code\":0,\"message\":\"提交成功\",\"data\":{}}");
        OfflineTransferActivity transfer = open(OfflineTransferActivity.class, new Intent());
        assertTrue(screen(transfer), screen(transfer).contains("户名：悟空公司 | 账号：4000023009200123456 | 开户行：工商银行天河支行"));
        type(transfer, R.id.et_username, "张三");
        transfer.findViewById(R.id.tv_bank).performClick();
        // Picker value 1 selects the second bank of the list reply, which has bank_id 4, the
        // bank_id sent below.
        find(dialog(), NumberPicker.class).setValue(1);
        tap(dialog(), "确定");
        assertEquals("工商银行", ((TextView) transfer.findViewById(R.id.tv_bank)).getText().toString());
        type(transfer, R.id.et_bank_num, "6222020012345678");
        type(transfer, R.id.et_kaihu, "天河支行");
        // Typed as 100.5, the amount is shown in the pay dialog as "¥ 100.50" and sent as
        // "100.50", with two decimals.
        type(transfer, R.id.et_transfer_count, "100.5");
        type(transfer, R.id.et_transfer_id, "LS001");
        transfer.findViewById(R.id.tv_upload).performClick();
        OfflineTransferUploadActivity upload = next(transfer, OfflineTransferUploadActivity.class);

        // Granted before the image tap, so the album pick below runs with storage write permission
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        upload.findViewById(R.id.image).performClick();
        album(upload, photo());

        upload.findViewById(R.id.tv_next).performClick();
        settle();
        // The pay dialog is found under the tag "paydialog" and labels the sum as the transfer
        // amount.
        View dialog = ((DialogFragment) upload.getSupportFragmentManager().findFragmentByTag("paydialog")).getView();
        assertEquals("转账金额", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("¥ 100.50", ((TextView) dialog.findViewById(R.id.tv_score)).getText().toString());
        password(upload);
        Map<String, String> sent = server.last("wkclient/member_basics/memberOfflineOransferApply").fields;
        // Joining the fields into one string compares all eight sent values in one assertion; the
        // 123456 is the password that password(upload) entered.
        assertEquals("4|天河支行|6222020012345678|100.50|张三|123456|LS001|s1", sent.get("bank_id") + "|" + sent.get("open_bank_name") + "|"
                + sent.get("card") + "|" + sent.get("money") + "|" + sent.get("user_name") + "|" + sent.get("pay_password") + "|"
                + sent.get("serial_number") + "|" + sent.get("ssid"));
        // The proof picture goes out in the "pic" field; only its presence is checked.
        assertNotNull(sent.get("pic"));
        next(upload, OfflineTransferEndActivitty.class);
    }

    @Test
    public void transferFormChecksEachFieldInTurn() throws Exception {
        OfflineTransferActivity transfer = open(OfflineTransferActivity.class, new Intent());
        assertEquals("请输入您转账的银行卡号", ((TextView) transfer.findViewById(R.id.et_bank_num)).getHint().toString());
        assertEquals("请输入您的转账金额", ((TextView) transfer.findViewById(R.id.et_transfer_count)).getHint().toString());
        assertEquals("请输入您转账的流水号", ((TextView) transfer.findViewById(R.id.et_transfer_id)).getHint().toString());
        // Each row holds the message expected on the next tap, the view whose check gave it and
        // the text that passes that check. An 8-digit card number fails the card check while a
        // 16-digit one passes, and the bank passes once tv_bank holds text.
        Object[][] steps = {{"请输入您的户名", R.id.et_username, "张三"}, {"请选择您转账的银行", R.id.tv_bank, "工商银行"},
                {"请输入您转账的银行卡号", R.id.et_bank_num, "62220200"}, {"请检查您的银行卡号", R.id.et_bank_num, "6222020012345678"},
                {"请输入您的开户行名", R.id.et_kaihu, "天河支行"}, {"请输入您的转账金额", R.id.et_transfer_count, "100"},
                {"请输入您转账的流水号", R.id.et_transfer_id, "LS001"}};
        // Each tap stops at the first failing field, so filling that field moves the next tap on
        // to the following check.
        for (Object[] step : steps) {
            transfer.findViewById(R.id.tv_upload).performClick();
            assertEquals(step[0], toast());
            ((TextView) transfer.findViewById((Integer) step[1])).setText((String) step[2]);
        }
        // Every tap in the loop was refused, so no page was started; the last fill has no tap
        // after it.
        assertNull(shadowOf(transfer).getNextStartedActivity());
    }

    @Test
    public void uploadNeedsAPayPasswordAndAProof() {
        TransferModel model = new TransferModel();
        model.setMoney("100.00");
        // Built directly with only a model holding "100.00", so no proof picture has been chosen.
        OfflineTransferUploadActivity upload = Robolectric.buildActivity(OfflineTransferUploadActivity.class,
                new Intent().putExtra(OfflineTransferActivity.TRANSFER_MODEL, model)).setup().get();
        // With status "0" the next tap opens the set-password page instead of the password dialog.
        UserInfo.instance().setPay_password_status("0");
        upload.findViewById(R.id.tv_next).performClick();
        next(upload, SetPayPsdActivity.class);
        UserInfo.instance().setPay_password_status("1");
        upload.findViewById(R.id.tv_next).performClick();
        // The password is taken first and the missing proof is reported only after it, with
        // nothing sent to the server.
        password(upload);
        assertEquals("请上传转账凭证", toast());
        assertEquals(0, server.requests().size());
    }

    @Test
    public void recordsListTheTransfers() throws Exception {
        // Status 0 is shown as pending review and status 2 as refused; money "100" and "50.5" are
        // shown as "¥100.00" and "¥50.50".
        reply("member_basics/emberOfflineTransferApplylists", "{\"code\":0,\"data\":{\"count\":2,\"list\":["
                + "{\"status\":0,\"money\":\"100\",\"created\":\"2024-01-02\",\"serial_number\":\"LS001\"},"
                + "{\"status\":2,\"money\":\"50.5\",\"created\":\"2024-01-01\",\"serial_number\":\"LS000\"}]}}");
        OfflineTransferActivity transfer = open(OfflineTransferActivity.class, new Intent());
        // The right-hand title button opens the records page.
        transfer.findViewById(R.id.tv_right).performClick();
        OfflineTransferRecordActivity records = next(transfer, OfflineTransferRecordActivity.class);
        assertTrue(screen(records), screen(records).contains("待审核 | ¥100.00 | 2024-01-02 | LS001 | 拒绝 | ¥50.50 | 2024-01-01 | LS000"));
    }
}
