/*
 * Binds each banner page to an image URL, which Glide loads into the page's ImageView with one
 * drawable as both placeholder and error image and a center crop. The screen width is read once in
 * the constructor. When autoFit is on, every fill also resizes the whole banner to full screen
 * width, with the height derived from scale, and asks Glide to decode at that size.
 */
package android.pot.com.wukong.ui.home;

import android.content.Context;
import android.graphics.Point;
import android.pot.com.wukong.R;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;

public class BGABannerAdapter implements BGABanner.Adapter<ImageView,String>{

    private Context context;
    /**
     * Defaults to true, so the one-argument constructor always resizes the banner.
     */
    private boolean autoFit=true;
    /**
     * Width-to-height ratio of the banner; the height is the screen width divided by this.
     */
    float scale=1.795f;
    int screenWidth;
    public BGABannerAdapter(Context context){
        this.context=context;
        screenWidth=getScreenWidth();
    }

    /**
     * @param context 上下文对象
     * @param autoFit 告诉banner，是否根据比例改变自己的大小，当设为true的时候，banner的高度会根据宽度占满屏幕
     * */
    public BGABannerAdapter(Context context,boolean autoFit){
        this.context=context;
        this.autoFit=autoFit;
        screenWidth=getScreenWidth();
    }

    /**
     * Reads the display size in pixels through WindowManager and also stores the width in the
     * field, which the constructors then assign again with the same value.
     */
    private int getScreenWidth(){
        WindowManager wm= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize=new Point();
        wm.getDefaultDisplay().getSize(outSize);
        screenWidth=outSize.x;
        System.out.println("screenWidth:"+screenWidth);
        return screenWidth;
    }

    @Override
    public void fillBannerItem(BGABanner banner,ImageView itemView, String model, int position) {
        if(autoFit){
            // Example: a 1080 px wide screen gives round(1080 / 1.795) = round(601.67) = 602 px.
            int viewHeight=Math.round(screenWidth/scale);
            ViewGroup.LayoutParams banner_params=banner.getLayoutParams();
            banner_params.width=screenWidth;
            banner_params.height=viewHeight;
            // Runs on every item fill, but each call writes the same width and height.
            banner.setLayoutParams(banner_params);
            Glide.with(context).load(model).placeholder(R.drawable.zhanweitu_banner)
                    .override(banner_params.width,banner_params.height)
                    .error(R.drawable.zhanweitu_banner).centerCrop().dontAnimate().into(itemView);
        }else{
            Glide.with(context).load(model).placeholder(R.drawable.zhanweitu_banner)
                    .error(R.drawable.zhanweitu_banner).centerCrop().dontAnimate().into(itemView);
        }
    }
}
