package android.pot.com.wukong;

import android.content.Intent;
import android.pot.com.wukong.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** J39: WeChat calls back into WXEntryActivity, which closes once the call is handled. */
public class WXEntryTest extends BaseShopTest {

    @Test
    public void callbackScreenCloses() {
        Intent callback = new Intent(Intent.ACTION_VIEW).putExtra("_wxapi_command_type", 1);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get().isFinishing());
    }
}
