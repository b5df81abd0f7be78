/*
 * Adapter over a list of image resource ids that puts one ImageView in each row and reuses a
 * recycled row when the list view offers one.
 */
package android.pot.com.wukong.ui.area;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 专区商品详情图：每行一张本地图片（资源 id），按屏宽等比显示。
 */
public class AreaDetailAdapter extends BaseAdapter {
    private final Context context;
    private final List<Integer> imgList;

    public AreaDetailAdapter(Context context, List<Integer> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row this adapter creates is an ImageView, so a recycled convertView can be cast
        // directly; adjustViewBounds is set only at creation because a recycled row keeps it.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
        }
        // The image is set on every call because a recycled row still shows the previous item's
        // picture.
        imageView.setImageResource(imgList.get(position));
        return imageView;
    }
}
