/*
 * Third page of IdCardUploadActivity's pager. Tapping rl_layout asks the host to open its photo
 * sheet with the number 3. The host stores the picked file and pushes a preview bitmap back
 * through show(), which is the only way an image reaches this page.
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
public class FragmentIdcardHand extends BaseFragment implements View.OnClickListener {
    private Context context;
    private View view;
    /**
     * Null until onCreateView runs, so calling show() earlier would fail on this field.
     */
    private ImageView iv_pic;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_idcard_hand, container, false);
        initView(view);
        addListener();
        return view;
    }

    @Override
    protected void initView(View view) {
        // Under IdCardUploadActivity, 3 is not matched by the 1 or 2 checks in imageClick and
        // falls to its else branch, the hand-held sample. Hosts of other types ignore the tap.
        view.findViewById(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof IdCardUploadActivity) {
                    IdCardUploadActivity activity = (IdCardUploadActivity) getActivity();
                    activity.imageClick(3);
                } else if (getActivity() instanceof EnterPriseUploadActivity) {
                    EnterPriseUploadActivity activity = (EnterPriseUploadActivity) getActivity();
                    activity.imageClick(3);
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
     * Reached from onActivityResult when page 2 is current; the setOffscreenPageLimit(3) call
     * keeps this view alive while other pages show.
     */
    public void show(Bitmap bitmap) {
        iv_pic.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {

    }
}
