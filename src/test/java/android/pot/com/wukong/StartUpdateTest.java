/*
 * Checks the version reply that MainActivity fetches at start and the update dialog shown by
 * UpdateManagers. It covers an optional update that can be put off, and a forced one with no
 * put-off button. It also covers a reply that offers nothing and a failed download reported in a
 * notification. Each case launches a fresh MainActivity on a canned reply and inspects only the
 * dialogs shown after that launch.
 */
package android.pot.com.wukong;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.pot.com.wukong.util.UpdateManagers;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's version check (memberVersion) and UpdateManagers' dialog. */
public class StartUpdateTest extends BaseShopTest {

    /** Starts MainActivity on the given memberVersion reply; returns the update dialog shown, or null. */
    private Dialog startWith(String version, int status) throws Exception {
        // The tag is static and outlives each activity, so it is set to "1" before every launch.
        UpdateManagers.tag = "1";
        // The download address is loopback port 1, and the failure test below expects that
        // download to fail.
        reply("member/version", "{\"code\":0,\"message\":\"\",\"data\":{\"version_android\":\"" + version
                + "\",\"url\":\"http://127.0.0.1:1/wk.apk\",\"android_status\":" + status + "}}");
        // Dialogs from earlier launches stay in the shown list; counting them first lets only this
        // launch's dialogs be searched.
        int before = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The first new dialog carrying a confirm button is taken as the update dialog; null means
        // none was offered.
        for (Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
            if (d.findViewById(R.id.btn_pos) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        Dialog dialog = startWith("1.2.0", 1);
        assertTrue(dialog.isShowing());
        assertEquals("有新版本啦", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        TextView later = dialog.findViewById(R.id.btn_neg);
        assertEquals("暂不更新", later.getText().toString());
        later.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedDownloadIsShownAndTheUpdateIsOfferedAgain() throws Exception {
        // External storage is reported mounted before the confirm tap starts the download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        startWith("1.2.0", 1).findViewById(R.id.btn_pos).performClick();
        // Polls every 10 ms, at most 500 times (about 5 seconds), while the tag still reads "3".
        for (int i = 0; i < 500 && "3".equals(UpdateManagers.tag); i++) {
            Thread.sleep(10);
        }
        settle();
        Application app = RuntimeEnvironment.getApplication();
        // Notification 0's remote view is inflated into a throwaway layout so its text can be
        // read.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("下载失败", ((TextView) shown.findViewById(R.id.content_view_text1)).getText().toString());
        // A new launch after the failure must show the update dialog again.
        int before = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertTrue(ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size()).stream()
                .anyMatch(d -> d.findViewById(R.id.btn_pos) != null));
    }

    @Test
    public void forcedUpdateCannotBePutOffAndTheSameVersionOffersNothing() throws Exception {
        // Status 2 hides the put-off button.
        Dialog forced = startWith("1.2.0", 2);
        assertTrue(forced.isShowing());
        assertEquals(View.GONE, forced.findViewById(R.id.btn_neg).getVisibility());
        // Version 1.1.0 with status 1 leads to no dialog with a confirm button.
        assertNull(startWith("1.1.0", 1));
    }
}
