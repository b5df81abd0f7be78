/*
 * Bottom dialog for buying a card: the user picks one of three card tags and sets a count, and the
 * buy button hands the total price and card type to the caller's listener. While the view is
 * built, the tags are created and a request fetches three limits. The limits are stored in
 * amountMap under keys 0 to 2, and the key-0 limit is shown. curNum, curPrice and limiteCash are
 * shared by the tag listener, the count buttons and the typed-count dialog, and each of them keeps
 * curPrice equal to singlePrice times curNum. Until the limit request succeeds, limiteCash stays
 * null, so the increase button and typed counts do nothing.
 */
package android.pot.com.wukong.ui.shop.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.fragment.BindCountDialogView;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.flowTag.Tag;
import android.pot.com.wukong.widget.flowTag.TagListView;
import android.pot.com.wukong.widget.flowTag.TagView;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹出Dialog
 */
@SuppressLint("ValidFragment")
public class ShopCouponDialogView extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach from the host activity; the constructor's argument is not stored.
     */
    private Context context;
    private OnsureClickListener listener;
    private TextView tv_num, tv_limite, tv_option, tv_buy;
    /**
     * Number of cards; the reduce button never takes it below 1.
     */
    private int curNum = 1;
    /**
     * Unit price for the totals: a count of 3 gives 300.0.
     */
    private Double singlePrice = 100.00;
    /**
     * Holds the id of the selected tag, 1 to 3, which is handed to the listener on buy.
     */
    private int curType = 1;//设置cardType
    /**
     * After any change this is rebuilt from a double, so it reads like "300.0"; only the starting
     * value has no decimal.
     */
    private String curPrice = "100";//设置总金额
    private List<Tag> optionTags = new ArrayList<>();
    /**
     * Formatted limit for the selected card, null until getMaxAmount succeeds, and parsed as a
     * double whenever the count rises.
     */
    private String limiteCash;//最高额度
    /**
     * Raw limits by index (0 three, 1 six, 2 twelve), read with the tag id minus one.
     */
    private Map<Integer, String> amountMap = new HashMap<>();

    /**
     * The system recreates fragments through this public no-argument constructor.
     */
    public ShopCouponDialogView() {
    }

    public ShopCouponDialogView(Context context) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = (Context) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system: the caller's listener is gone, so the dialog closes and is
        // opened again from its screen.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        // A window feature must be requested before content is set, so the title is removed before
        // the inflated view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.shop_coupon_buy_dialog, null);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_up_down;
        initBody(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs once the dialog window exists, so the window is sized here: full screen
        // width, pinned to the bottom.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = dm.widthPixels;
        // Sets the height to three quarters of the window's current height value.
        params.height = params.height * 3 / 4;
        getDialog().getWindow().setAttributes(params);
        // A zero colour is transparent, so only the layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    private void initBody(View v) {
        tv_num = (TextView) v.findViewById(R.id.tv_num);
        v.findViewById(R.id.iv_close).setOnClickListener(this);
        v.findViewById(R.id.iv_increase).setOnClickListener(this);
        v.findViewById(R.id.iv_reduce).setOnClickListener(this);
        v.findViewById(R.id.tv_buy).setOnClickListener(this);
        tv_option = (TextView) v.findViewById(R.id.tv_option);
        tv_limite = (TextView) v.findViewById(R.id.tv_limite);
        initTagView(v);
        // Starts the limit request, whose result the count controls depend on.
        getMaxAmount();
        tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a dialog for typing the count; its result is clamped against the current
                // limit.
                BindCountDialogView dialogfragment = new BindCountDialogView(context);
                dialogfragment.show(getActivity().getSupportFragmentManager(), "BindDialog");
                dialogfragment.setCancelable(false);
                dialogfragment.setSureClickListener(new BindCountDialogView.OnsureClickListener() {
                    @Override
                    public void sureClick(String str) {
                        // limiteCash is only set after the limit request succeeds; a count typed
                        // before then is ignored.
                        if (limiteCash == null) {
                            return;
                        }
                        Double maxScore = Double.parseDouble(limiteCash);
                        Double dnum = Double.parseDouble(str.toString());
                        // Clamp example with a limit of 550: typed 7 gives 700, which is not below
                        // 550, so curNum becomes (int)(550 / 100) = 5 and curPrice becomes 500.0.
                        // Typed 5 gives 500, which is below 550, so it is kept.
                        if (singlePrice * dnum < maxScore) {
                            curNum = Integer.parseInt(str.toString());
                        } else {
                            int limNum = (int) (maxScore / singlePrice);
                            curNum = limNum;
                        }
                        curPrice = singlePrice * curNum + "";
                        tv_num.setText(curNum + "");
                    }
                });
            }
        });
    }

    /**
     * 获取最大限额
     */
    private void getMaxAmount() {
        Map<String, String> params = new HashMap<>();
        LoadingTool.StartLoading(context);
        Action.get().memberAmountMax(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(context);
                try {
                    // The keys are read in turn. A missing key throws JSONException, which leaves
                    // the later map entries unset and limiteCash unchanged.
                    String threeAmount = response.getString("three");
                    amountMap.put(0, threeAmount);
                    String sixAmount = response.getString("six");
                    amountMap.put(1, sixAmount);
                    String twelveAmount = response.getString("twelve");
                    amountMap.put(2, twelveAmount);
                    // The first tag, checked by default, matches key 0, so its limit is shown
                    // first.
                    limiteCash = TextCheckUtil.formatePointToCash(amountMap.get(0));
                    tv_limite.setText("¥ " + limiteCash);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initTagView(View v) {
        TagListView tagListView = (TagListView) v.findViewById(R.id.tagview);
        tagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                //重置
                curNum = 1;
                // Choosing a card resets the count to 1 and the total to 100.0, so a count from
                // the old card can't carry past the new card's limit.
                curPrice = (singlePrice * curNum) + "";
                tv_num.setText(curNum + "");
                // Every tag is unchecked and only the clicked one is checked; the list is then set
                // again so the views redraw the new state.
                clearCheckTag();
                tag.setChecked(true);
                curType = tag.getId();
                tv_option.setText(tag.getTitle());
                // Tag ids 1 to 3 map to amountMap keys 0 to 2; for example the year card, id 3,
                // reads key 2.
                limiteCash = TextCheckUtil.formatePointToCash(amountMap.get(tag.getId() - 1));
                tv_limite.setText("¥ " + limiteCash);
                tagListView.setTags(optionTags);
            }
        });
        // getTagView appends to optionTags, and the click handler works on those same Tag objects;
        // a second call would add the three tags again.
        tagListView.setTags(getTagView());
    }

    private void clearCheckTag() {
        for (Tag tag : optionTags) {
            tag.setChecked(false);
        }
    }

    /**
     * Builds three card tags with ids 1 to 3, the first one checked, into the shared optionTags
     * list and returns that list.
     */
    private List<Tag> getTagView() {
        Tag tag = new Tag();
        tag.setId(1);
        tag.setChecked(true);
        tag.setTitle("季卡");
        optionTags.add(tag);

        Tag tag1 = new Tag();
        tag1.setId(2);
        tag1.setChecked(false);
        tag1.setTitle("半年卡");
        optionTags.add(tag1);

        Tag tag2 = new Tag();
        tag2.setId(3);
        tag2.setChecked(false);
        tag2.setTitle("年卡");
        optionTags.add(tag2);



        return optionTags;
    }

    /**
     * Receives the total as the curPrice string and the card type id, 1 to 3.
     */
    public interface OnsureClickListener {
        void sureClick(String price, int cardType);
    }

    public void setSureClickListener(OnsureClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_buy:
                // A listener must be set through setSureClickListener before this button is
                // tapped.
                listener.sureClick(curPrice, curType);
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_reduce:
                if (curNum > 1) {
                    curNum--;
                    curPrice = (singlePrice * curNum) + "";
                    tv_num.setText(curNum + "");
                }
                break;
            case R.id.iv_increase:
                if (limiteCash == null) {
                    break;
                }
                Double maxScore = Double.parseDouble(limiteCash);
                Double curScore = Double.parseDouble(curPrice);
                // Increase example with a limit of 550 and count 5 (500.0): 500 is below 550, so
                // the count goes to 6, but 600 exceeds 550, so it drops back to 5 and a toast
                // shows. When the total equals the limit, the toast shows and nothing changes.
                if (curScore < maxScore) {
                    curNum++;
                    String tmpPrice = singlePrice * curNum + "";
                    Double tmpDouble = Double.parseDouble(tmpPrice);
                    if (tmpDouble > maxScore) {
                        curNum--;
                        TipToast.show("超出限额,请申请限额");
                    }
                    curPrice = (singlePrice * curNum) + "";
                    tv_num.setText(curNum + "");
                } else {
                    TipToast.show("超出限额,请申请限额");
                }


                break;
            default:
                break;
        }
    }
}
