/*
 * Second page of IdCardUploadActivity's pager. Tapping the page's rl_layout asks the hosting
 * upload activity to open its camera-or-gallery sheet with the number 2. The host later passes the
 * chosen image back through show(). The host keeps the picked file, and this fragment only
 * displays the preview.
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
public class FragmentIdcardBack extends BaseFragment implements View.OnClickListener {
    private Context context;
    private View view;
    /**
     * Stays null until onCreateView has run, so show() must not be called before the view exists.
     */
    private ImageView iv_pic;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_idcard_back, container, false);
        initView(view);
        addListener();
        return view;
    }

    @Override
    protected void initView(View view) {
        // Only IdCardUploadActivity and EnterPriseUploadActivity hosts react to the tap; under any
        // other activity it does nothing. The value 2 selects the back sample image in
        // IdCardUploadActivity.imageClick.
        view.findViewById(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof IdCardUploadActivity) {
                    IdCardUploadActivity activity = (IdCardUploadActivity) getActivity();
                    activity.imageClick(2);
                } else if (getActivity() instanceof EnterPriseUploadActivity) {
                    EnterPriseUploadActivity activity = (EnterPriseUploadActivity) getActivity();
                    activity.imageClick(2);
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
     * Called by the host after a camera or gallery result to show the downsampled preview; it
     * keeps no reference to the file.
     */
    public void show(Bitmap bitmap) {
        iv_pic.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {

    }
}
