/*
 * Third page of the photo ViewPager. It shows a sample licence image, and when its layout is
 * tapped it asks the hosting activity to open the photo chooser through imageClick(3). The host
 * may be IdCardUploadActivity or EnterPriseUploadActivity, and any other host ignores the tap. The
 * host pushes the chosen picture back in through show.
 */
package android.pot.com.wukong.ui.mine.activity.benefit.enterpriseApply;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.ui.mine.activity.identification.IdCardUploadActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

@SuppressLint("ValidFragment")

public class FragmentEnterpriseId extends BaseFragment implements View.OnClickListener {

    private View view;
    private ImageView iv_pic;
    private Context context;


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_idcard_hand as its layout; initView replaces that layout's image with
        // the licence sample.
        view = inflater.inflate(R.layout.fragment_idcard_hand, container, false);
        initView(view);
        addListener();
        return view;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is checked by type because both upload activities offer imageClick; 3
                // selects the third sample image in either one.
                if (FragmentEnterpriseId.this.getActivity() instanceof IdCardUploadActivity) {
                    IdCardUploadActivity activity3 = (IdCardUploadActivity) FragmentEnterpriseId.this.getActivity();
                    activity3.imageClick(3);
                } else if (FragmentEnterpriseId.this.getActivity() instanceof EnterPriseUploadActivity) {
                    EnterPriseUploadActivity activity4 = (EnterPriseUploadActivity) FragmentEnterpriseId.this.getActivity();
                    activity4.imageClick(3);
                }

            }
        });
        iv_pic = (ImageView)view.findViewById(R.id.iv_pic);
        // The sample stays until the host calls show with the chosen picture.
        iv_pic.setImageResource(R.drawable.yingye);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }
    @Override
    public void onClick(View v) {

    }

    /**
     * iv_pic is set only in initView, so this works only after onCreateView has run; the host's
     * offscreen page limit keeps the view created.
     */
    public void show(Bitmap bitmap){
        iv_pic.setImageBitmap(bitmap);
    }

}
