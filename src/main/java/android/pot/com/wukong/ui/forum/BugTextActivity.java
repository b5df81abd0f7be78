/*
 * Shows the text of one crash record, passed in by BugListActivity as the "bugtext" extra, with a
 * back button that closes the screen.
 */
package android.pot.com.wukong.ui.forum;

import android.app.Activity;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.view.View;
import android.widget.TextView;

/*
 * 崩溃日志详情
 * */
public class BugTextActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bug_text);
        initView();
        initData();
    }

    protected void initView() {
        TextView tv_bug = findViewById(R.id.tv_bug);
        // The key must match the one BugListActivity puts; the string is shown unchanged.
        String bugText = getIntent().getStringExtra("bugtext");
        tv_bug.setText(bugText);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    protected void initData() {

    }
}
