/*
 * Shows a dialog with the given message that offers to open this app's system settings page so the
 * user can grant a permission there.
 */
package android.pot.com.wukong.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.pot.com.wukong.R;
import android.pot.com.wukong.widget.AlertDialog;
import android.provider.Settings;
import android.view.View;

/**
 * 权限被永久拒绝后，提示用户到应用设置页打开权限。
 */
public class PermissionUtil {

    public static void openPermissionDialog(final Context context, String message) {
        new AlertDialog(context).builder().setTitle("权限申请").setMsg(message)
                .setPositiveButton(context.getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The package: URI built from this app's package name makes the settings
                        // screen open on this app's details.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(context.getString(R.string.cancle), new View.OnClickListener() {
                    // Left empty on purpose: AlertDialog dismisses itself after any button
                    // callback, so Cancel only closes the dialog.
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }
}
