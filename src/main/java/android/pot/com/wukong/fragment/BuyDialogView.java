/*
 * Bottom sheet for buying a product: it shows the model's image, name and price and lets the user
 * pick a quantity from 1 to 999 with plus and minus buttons. The total shown is the unit price
 * times the quantity. Tapping buy closes the sheet and passes the quantity to the listener from
 * setSureClickListener, so that listener must be set before buy can be tapped. The constructor
 * supplies the model, onCreateView builds the body from it, and onStart stretches the window
 * across the bottom of the screen.
 */
package android.pot.com.wukong.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.model.AreaShopModel;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Takes its data through the constructor, so a fragment that the system recreates has no model
 * and closes itself.
 */
@SuppressLint("ValidFragment")
public class BuyDialogView extends DialogFragment implements View.OnClickListener {
    /**
     * onAttach replaces this with the host activity, so after attachment it holds the activity
     * rather than the constructor's argument.
     */
    private Context context;
    private OnsureClickListener listener;
    private AreaShopModel model;
    private int singlePrice;

    /**
     * Needed so the system can recreate the fragment; model then stays null, and onCreateView
     * deals with that by dismissing before initBody runs.
     */
    public BuyDialogView() {
    }

    public BuyDialogView(Context context, AreaShopModel shopModel) {
        this.context = context;
        this.model = shopModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system: the constructor's data and the caller's listener are gone, so
        // the dialog closes and is opened again from its screen.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.buy_dialog, null);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_up_down;
        initBody(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Full screen width from the display metrics, so the sheet spans the bottom edge; the
        // height is left as it was.
        params.width = dm.widthPixels;
        params.height = params.height;
        getDialog().getWindow().setAttributes(params);
        // A background of color 0 is fully transparent, so the layout's own shape shows in place
        // of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Quantity chosen by the user; it starts at 1, and the buttons keep it within 1 to 999.
     */
    private int curNum = 1;

    private TextView tv_money;
    private TextView tv_num;

    private void initBody(View v) {
        ImageView imageView = (ImageView) v.findViewById(R.id.iv_icon);
        TextView tv_shop_name = (TextView) v.findViewById(R.id.tv_shop_name);
        tv_money = (TextView) v.findViewById(R.id.tv_money);
        tv_num = (TextView) v.findViewById(R.id.tv_num);
        v.findViewById(R.id.iv_close).setOnClickListener(this);
        v.findViewById(R.id.iv_increase).setOnClickListener(this);
        v.findViewById(R.id.iv_reduce).setOnClickListener(this);
        v.findViewById(R.id.tv_buy).setOnClickListener(this);
        imageView.setImageResource(model.getTopImage());
        tv_shop_name.setText(model.getProductName());
        // getMoney() must hold a whole number, because Integer.parseInt throws
        // NumberFormatException on anything else, such as a price of 9.90.
        singlePrice = Integer.parseInt(model.getMoney());
        tv_money.setText("¥ " + model.getMoney());
    }

    public void setSureClickListener(OnsureClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                dismiss();
                listener.sureClick(curNum);
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_reduce:
                if (curNum > 1) {
                    curNum--;
                    // Example: with a unit price of 25, lowering the count from 3 to 2 shows ¥ 50.
                    int price = singlePrice * curNum;
                    tv_money.setText("¥ " + price);
                    tv_num.setText("" + curNum);
                }
                break;
            case R.id.iv_increase:
                // Caps the count at 999; with a unit price of 25, the largest total shown is
                // 24975.
                if (curNum < 999) {
                    curNum++;
                    int price = singlePrice * curNum;
                    tv_money.setText("¥ " + price);
                    tv_num.setText("" + curNum);
                }
                break;

        }
    }

    public interface OnsureClickListener {
        public void sureClick(int num);
    }
}
