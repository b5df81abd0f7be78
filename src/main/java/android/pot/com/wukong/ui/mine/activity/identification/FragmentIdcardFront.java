/*
 * First page of IdCardUploadActivity's pager. Tapping rl_layout asks the hosting upload activity
 * to open its photo sheet with the number 1. The host then hands the resulting preview bitmap back
 * through show(), while it keeps the image file itself.
 */
package android.pot.com.wukong.ui.mine.activity.identification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.ui.mine.activity.benefit.enterpriseApply.EnterPriseUploadActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

@SuppressLint("ValidFragment")
public class FragmentIdcardFront extends BaseFragment implements View.OnClickListener {

    private View view;
    /**
     * Bound in initView during onCreateView; show() depends on this view having been created
     * first.
     */
    private ImageView iv_pic;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_idcard_font, container, false);
        initView(view);
        addListener();
        return view;
    }

    @Override
    protected void initView(View view) {
        // Reacts only when hosted by IdCardUploadActivity or EnterPriseUploadActivity; passing 1
        // makes IdCardUploadActivity.imageClick show the front sample image.
        view.findViewById(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof IdCardUploadActivity) {
                    IdCardUploadActivity activity = (IdCardUploadActivity) getActivity();
                    activity.imageClick(1);
                } else if (getActivity() instanceof EnterPriseUploadActivity) {
                    EnterPriseUploadActivity activity = (EnterPriseUploadActivity) getActivity();
                    activity.imageClick(1);
                }
            }
        });
        iv_pic = (ImageView) view.findViewById(R.id.iv_pic);

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    /**
     * IdCardUploadActivity calls this with fragments.get(0) when a result arrives while page 0 is
     * current.
     */
    public void show(Bitmap bitmap) {
        iv_pic.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {

    }
}
