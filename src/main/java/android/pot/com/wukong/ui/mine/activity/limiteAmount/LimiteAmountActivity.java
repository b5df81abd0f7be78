/*
 * Shows the member's current limit and the maximum for their level, lets the user pick a new limit
 * with a seek bar, and submits it. onCreate attaches listeners before initData fetches the limit
 * data, and the response is handed to bindUi. bindUi sets the labels, derives curLimite and
 * baseProgress, and sizes the bar. Each progress change rewrites final_limite, which the update
 * button sends unless status is 2. The network callback, the seek bar listener and the click
 * handler share status, final_limite and the two int fields.
 */
package android.pot.com.wukong.ui.mine.activity.limiteAmount;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.LimiteModel;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基础限额申请
 */
public class LimiteAmountActivity extends SwipeBackActivity implements View.OnClickListener {
    private TextView tv_member_level;
    private TextView tv_limite_current;
    private TextView tv_limite_max;
    private TextView tv_final_limite;
    private SeekBar sb_limite;
    /**
     * Whole-unit gap between the level maximum and the current limit; it is the seek bar's max.
     */
    private int baseProgress;
    /** Current limit in whole units; the offset added to the seek bar's progress. */
    private int curLimite;
    /**
     * Current limit as formatted by TextCheckUtil from the model's amount_max. It is shown on
     * screen and then parsed with new BigDecimal, which throws NumberFormatException on
     * non-numeric text.
     */
    private String base_limite;
    /**
     * Amount sent as amountMax. It is null until bindUi runs, then set to the level maximum, and
     * replaced by the whole-unit amount on every progress change.
     */
    private String final_limite;
    /**
     * Copied from the response in bindUi. Its default of 0 sends a click made before data arrives
     * down the request branch of updateLimite.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limite_amount);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView)findViewById(R.id.tv_title)).setText("基础限额申请");
        tv_member_level = (TextView) findViewById(R.id.tv_member_level);
        tv_limite_current = (TextView) findViewById(R.id.tv_limite_current);
        tv_limite_max = (TextView) findViewById(R.id.tv_limite_max);
        tv_final_limite = (TextView) findViewById(R.id.tv_final_limite);
        sb_limite = (SeekBar) findViewById(R.id.sb_limite);
    }

    @Override
    protected void addListener() {
       findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
              scrollToFinishActivity();
           }
       });
        findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLimite();
            }
        });
        // This listener is attached in addListener, which runs before initData, so it is already
        // in place when bindUi calls setProgress.
        sb_limite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LimiteAmountActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The amount is the current limit plus progress: with max 5000 and
                        // current 2000 the label runs from 2000 to 5000.
                        tv_final_limite.setText("¥ " + (curLimite + progress));
                        // Stores the integer sum as text, so after any bar movement the submitted
                        // amount has no decimal part.
                        final_limite = curLimite + progress + "";
                    }
                });
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void initData() {
        getLimiteAmount();
    }

    /**
     * Picks the label and maximum from the member level: 0, 1 and 2 each read their own model
     * field. Any other level leaves both strings empty unless the enterprise check below fills
     * them.
     */
    private void bindUi(LimiteModel limiteModel) {
        MemberInfo info = MemberInfo.instance();
        String levels = "";
        String limite_max = "";
        status = limiteModel.getStatus();
        if (info.getLevel() == 0) {
            levels = getString(R.string.level_normal);
            limite_max = limiteModel.getLevel_0_max();
        } else if (info.getLevel() == 1) {
            levels = getString(R.string.level_share);
            limite_max = limiteModel.getLevel_1_max();
        } else if (info.getLevel() == 2) {
            levels = getString(R.string.level_career);
            limite_max = limiteModel.getLevel_2_max();
        }
        // The enterprise flag overrides the level choice, replacing both the label and the maximum
        // with a fixed 200000.
        if (info.getIs_erprise() == 1) {
            limite_max = "200000";
            levels = getString(R.string.level_enterprise);
        }
        base_limite = TextCheckUtil.formatePointToCash(limiteModel.getAmount_max());
        final_limite = limite_max;
        tv_member_level.setText("会员等级    " + levels);
        tv_limite_current.setText("¥ " + base_limite);
        tv_limite_max.setText("¥ " + limite_max);
        tv_final_limite.setText("¥ " + limite_max);
        // ROUND_DOWN truncates toward zero. For example, limite_max "5000.50" gives 5000 and
        // base_limite "2000.99" gives 2000, so curLimite is 2000 and baseProgress is 3000.
        BigDecimal bigDecimal = new BigDecimal(limite_max);
        BigDecimal max = bigDecimal.setScale(0, BigDecimal.ROUND_DOWN);
        BigDecimal bigDecimals = new BigDecimal(base_limite);
        BigDecimal cur = bigDecimals.setScale(0, BigDecimal.ROUND_DOWN);
        // parseInt accepts the text because scale 0 leaves no decimal point. A value outside the
        // int range would throw NumberFormatException.
        curLimite = Integer.parseInt(cur.toString());
        baseProgress = Integer.parseInt(max.toString()) - curLimite;
        sb_limite.setMax(baseProgress);
        // Starts the bar at its right end, which fires onProgressChanged and keeps final_limite at
        // the maximum.
        sb_limite.setProgress(baseProgress);
    }

    /**
     * 获取限额信息
     */
    private void getLimiteAmount() {
        Map<String, String> params = new HashMap<>();
        LoadingTool.StartLoading(this);
        Action.get().getmemberamountmax(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(LimiteAmountActivity.this);
                // The whole response JSON is mapped to LimiteModel by Gson before binding.
                LimiteModel limiteModel = GsonUtil.getObject(response.toString(), LimiteModel.class);
                bindUi(limiteModel);
            }
        });
    }

    /**
     * 提升额度申请
     */
    private void updateLimite() {
        // With status 2, only a toast is shown (its text says an enterprise application is under
        // review) and no request is sent.
        if (status == 2 ) {
            TipToast.show("申请企业审核中");
        } else {
            Map<String, String> params = new HashMap<>();
            // Sends the last amount chosen on the bar, or the level maximum if the bar was never
            // moved after binding.
            params.put("amountMax", final_limite);
            LoadingTool.StartLoading(this);
            Action.get().applyamountmax(this, params, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    LoadingTool.EndLoading(LimiteAmountActivity.this);
                    TipToast.show(message);
                    // The screen closes only after the server reports success, and the toast shows
                    // the server's own message.
                    scrollToFinishActivity();
                }
            });
        }
    }
}
