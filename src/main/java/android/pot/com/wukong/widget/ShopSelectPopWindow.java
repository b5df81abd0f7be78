/*
 * Pops a two-choice menu, tv_shop and tv_product, under an anchor. The curType passed in decides
 * which option starts in pink #f85e70, with the other in gray #818181. A tap reports 0 for tv_shop
 * or 1 for tv_product to the listener, swaps the colors the same way and dismisses.
 */
package android.pot.com.wukong.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.pot.com.wukong.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ShopSelectPopWindow extends PopupWindow {
    private View conentView;
    private int curType;

    /**
     * A curType of 0 marks tv_shop; any other value, not only 1, marks tv_product.
     */
    public ShopSelectPopWindow(final Activity context,int curType) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.shop_select_popup_window, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AlertDialogStyle);

        // Both views are final locals so that the click handlers below can recolor each other.
        final TextView tv_shop=(TextView)conentView.findViewById(R.id.tv_shop);
        final TextView tv_product=(TextView)conentView.findViewById(R.id.tv_product);

        if(curType==0){
            tv_shop.setTextColor(Color.parseColor("#f85e70"));
            tv_product.setTextColor(Color.parseColor("#818181"));
        }else {
            tv_product.setTextColor(Color.parseColor("#f85e70"));
            tv_shop.setTextColor(Color.parseColor("#818181"));
        }

        // 设置点击事件
        tv_shop.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The listener is called first, then the recolor runs, so the listener
                        // runs before the window closes; the colors stay on these views the next
                        // time the same instance is shown.
                        listener.typeClick(0);
                        tv_shop.setTextColor(Color.parseColor("#f85e70"));
                        tv_product.setTextColor(Color.parseColor("#818181"));
                        ShopSelectPopWindow.this.dismiss();
                    }
                });
        tv_product.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        listener.typeClick(1);
                        tv_product.setTextColor(Color.parseColor("#f85e70"));
                        tv_shop.setTextColor(Color.parseColor("#818181"));
                        ShopSelectPopWindow.this.dismiss();
                    }
                });

    }

    private OnTypeClickListener listener;

    public void setOnPopItemClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives 0 for the shop option or 1 for the product option.
     */
    public interface OnTypeClickListener{
        void typeClick(int type);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Toggles between showing and dismissing. Example: an anchor with a layout width of 300
        // gives an x offset of 150 and a y offset of 10.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, (int)(parent.getLayoutParams().width/2), 10);
        } else {
            this.dismiss();
        }
    }
}
