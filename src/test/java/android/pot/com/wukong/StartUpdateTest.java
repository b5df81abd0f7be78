package android.pot.com.wukong;

import android.app.Dialog;
import android.pot.com.wukong.util.UpdateManagers;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** MainActivity's version check (memberVersion) and UpdateManagers' dialog. */
public class StartUpdateTest extends BaseShopTest {

    /** Starts MainActivity on the given memberVersion reply; returns the update dialog shown, or null. */
    private Dialog startWith(String version, int status) throws Exception {
        // tag is static, so it is set again on every start and no earlier value carries over.
        UpdateManagers.tag = "1";
        reply("member/version", "{\"code\":0,\"message\":\"\",\"data\":{\"version_android\":\"" + version
                + "\",\"url\":\"http://127.0.0.1:1/wk.apk\",\"android_status\":" + status + "}}");
        // ShadowDialog keeps every dialog shown so far. Only those shown after this start are
        // searched.
        int before = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        for (Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
            // The update dialog is the one that has a btn_pos button.
            if (d.findViewById(R.id.btn_pos) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        // android_status 1 offers the update with a way to put it off. Status 2 forces it.
        Dialog dialog = startWith("1.2.0", 1);
        assertTrue(dialog.isShowing());
        assertEquals("有新版本啦", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        TextView later = dialog.findViewById(R.id.btn_neg);
        assertEquals("暂不更新", later.getText().toString());
        later.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateCannotBePutOffAndTheSameVersionOffersNothing() throws Exception {
        Dialog forced = startWith("1.2.0", 2);
        assertTrue(forced.isShowing());
        // A forced update hides the put-off button.
        assertEquals(View.GONE, forced.findViewById(R.id.btn_neg).getVisibility());
        // A reply carrying version 1.1.0 shows no update dialog.
        assertNull(startWith("1.1.0", 1));
    }
}
