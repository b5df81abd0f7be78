/*
 * Shows a single shared loading dialog with a call count, so overlapping requests share one
 * dialog. Each StartLoading adds one to the count, and each EndLoading takes one away. The dialog
 * is dismissed only when the count falls from 1. For example, two starts and one end leave it
 * showing, and a second end closes it.
 */
package android.pot.com.wukong.tool;

import android.app.ProgressDialog;
import android.content.Context;
import android.pot.com.wukong.R;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

//加载进度等待框
public class LoadingTool {
    static class PageLoadingInfo
    {
        int size;
        ProgressDialog progressDialog;
    }

    /**
     * Null means no dialog is showing. Both methods synchronize on the class before reading or
     * changing it.
     */
    private static PageLoadingInfo loadingInfo =null;

    public static synchronized void StartLoading(Context context){
        if(loadingInfo != null){
            loadingInfo.size ++;
        } else {
            LinearLayout progressBar = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_loading, null).findViewById(R.id.dialog_view);
            // Only the first caller's context creates the dialog; later callers just raise the
            // count.
            ProgressDialog progressDialog=new ProgressDialog(context,R.style.CustomProgressDialog);
            progressDialog.show();
            // The custom view is set after show(), because the dialog builds its own layout when
            // first shown and would otherwise replace this one.
            progressDialog.setContentView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));;
            PageLoadingInfo loadingInfo = new PageLoadingInfo();
            loadingInfo.size = 1;
            loadingInfo.progressDialog = progressDialog;
            LoadingTool.loadingInfo = loadingInfo;
        }
    }

    public static synchronized void EndLoading(Context activity){
        try {
            if (loadingInfo!=null) {
                if (loadingInfo.size > 1) {
                    loadingInfo.size--;
                } else {
                    ProgressDialog progressDialog = loadingInfo.progressDialog;
                    // The state is cleared before dismiss(), so a failing dismiss still leaves the
                    // next StartLoading free to create a new dialog.
                    loadingInfo = null;
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e){
            //do nothing
        }
    }
}
