/*
 * Shows a member's avatar, name, level and phone, read from a JSON string passed in the "qrdata"
 * extra. initView reads and binds the fields in order, and the back button closes the screen.
 */
package android.pot.com.wukong.ui.home.activity;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * 会员详情
 */
public class MemberInfoActivity extends SwipeBackActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memberinfo);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("会员信息");

        ImageView iv_member_icon = (ImageView) findViewById(R.id.iv_member_icon);
        TextView tv_member_name = (TextView) findViewById(R.id.tv_member_name);
        TextView tv_member_level = (TextView) findViewById(R.id.tv_member_level);
        TextView tv_member_phone = (TextView) findViewById(R.id.tv_member_phone);

        // A missing extra, malformed JSON or missing key throws and is swallowed. Fields bound
        // before the failure keep their values, and later ones keep their layout defaults.
        try {
            String jsonData = getIntent().getStringExtra("qrdata");
            JSONObject jsonObject = new JSONObject(jsonData);

            String pic = jsonObject.getString("pic");
            ImageLoadUtils.INSTANCE.loadCircleImageView(iv_member_icon, pic, R.drawable.zhanwei_001);

            String member_name = jsonObject.getString("member_name");
            tv_member_name.setText(member_name);

            // getInt also accepts a numeric string such as "3". TextCheckUtil maps the number to a
            // display label.
            String level = TextCheckUtil.getLevel(jsonObject.getInt("level"));
            tv_member_level.setText(level);

            String mobile = jsonObject.getString("mobile");
            tv_member_phone.setText(mobile);
        } catch (Exception e) {

        }
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                scrollToFinishActivity();
                break;
        }
    }
}
