/*
 * A pager for browsing images, with one ImageView per URL. setImageResources stores the list and
 * the listener and installs ImagePagerAdapter. instantiateItem creates each page's view, hands it
 * to the listener's displayImage to load, and wires it to a GestureDetector. Single taps become
 * onImageClick, and double taps toggle between 1x and 2x scale, reported through IsMaxListener.
 * Page changes reach the listener's getPosition. The listener must be set through
 * setImageResources before pages change.
 */
package android.pot.com.wukong.widget.cycleview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 看大图用的翻页控件：每页一张图，由 ImageCycleViewListener 加载；翻页时报告页码，
 * 单击回调 onImageClick，双击在原大和两倍之间切换并经 IsMaxListener 报告是否放大。
 */
public class ImageCycleScaleView extends FrameLayout {
    private static final float MAX_SCALE = 2f;
    private ViewPager viewPager;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ImageCycleViewListener imageCycleViewListener;
    private IsMaxListener isMaxListener;

    public ImageCycleScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires on each selection change, including jumps made by setCurImg.
                imageCycleViewListener.getPosition(position);
            }
        });
    }

    public void setOnMaxListener(IsMaxListener isMaxListener) {
        this.isMaxListener = isMaxListener;
    }

    /**
     * 看图时两个开关都传 false：不循环、不自动轮播，本控件只按顺序翻页。
     */
    public void setImageResources(ArrayList<String> urls, ImageCycleViewListener listener, boolean isCycle, boolean isAutoPlay) {
        // The list is stored by reference, and getCount and instantiateItem read it directly.
        imageUrls = urls;
        imageCycleViewListener = listener;
        // A fresh adapter on each call rebuilds all pages from the new list.
        viewPager.setAdapter(new ImagePagerAdapter());
    }

    public void setCurImg(int index) {
        // Passing false jumps to the page without the slide animation.
        viewPager.setCurrentItem(index, false);
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true from onDown lets the detector go on to report taps and double
                    // taps for the gesture.
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // onSingleTapConfirmed waits until a double tap is ruled out, so a double tap
                    // is not also counted as a click.
                    imageCycleViewListener.onImageClick(position, imageView);
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // isMax is true while the view is below 2x, so the view zooms to 2x; otherwise
                    // it returns to 1x. The zoom uses view scale around the view's pivot, not an
                    // image matrix.
                    boolean isMax = imageView.getScaleX() < MAX_SCALE;
                    float scale = isMax ? MAX_SCALE : 1f;
                    imageView.setScaleX(scale);
                    imageView.setScaleY(scale);
                    if (isMaxListener != null) {
                        isMaxListener.setMax(isMax);
                    }
                    return true;
                }
            });
            imageView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch goes to the detector, and its result decides whether the
                    // ImageView consumes the event.
                    return detector.onTouchEvent(event);
                }
            });
            container.addView(imageView);
            // Loading is left to the listener, after the view has been attached to the container.
            imageCycleViewListener.displayImage(imageUrls.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem, so only the pages the pager keeps alive
            // stay in the container.
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(int position, View imageView);

        void getPosition(int position);
    }

    public interface IsMaxListener {
        void setMax(boolean isMax);
    }
}
