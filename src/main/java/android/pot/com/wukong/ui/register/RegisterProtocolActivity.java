/*
 * Shows the user agreement text. initData shows a loading indicator and requests registerProtocol
 * with no parameters. On success it ends the loading and puts the response's "data" field into the
 * text view. Nothing is cached, so the text is fetched again each time the page opens.
 */
package android.pot.com.wukong.ui.register;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.tool.LoadingTool;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 注册协议：显示 registerProtocol 接口返回的 "data" 文字。
 */
public class RegisterProtocolActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_protocol);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("用户协议");
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
    }

    @Override
    protected void initData() {
        LoadingTool.StartLoading(this);
        // The request takes a parameter map but needs no values, so an empty map is passed.
        Action.get().registerProtocol(this, new HashMap<String, String>(), new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                // Loading ends before the text is set; optString yields an empty string when
                // "data" is missing, which leaves the view blank.
                LoadingTool.EndLoading(RegisterProtocolActivity.this);
                ((TextView) findViewById(R.id.tv_protocol)).setText(response.optString("data"));
            }
        });
    }
}
