/*
 * Adds spacing around RecyclerView items. With no column count, each item gets half the space on
 * every side, so neighbours sum to about the full space. With a column count, the left and right
 * insets of each column are chosen so outer edges and inner gaps all equal space.
 */
package android.pot.com.wukong.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目间距（像素）。给出列数时按网格均分左右间距，否则每项四周各留一半间距。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    /**
     * Zero or below selects the simple half-space mode.
     */
    private final int spanCount;

    public SpaceItemDecoration(int space) {
        this(space, 0);
    }

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (spanCount <= 0) {
            // Integer division: space 15 gives 7 on each side, so the gap between two items is 14.
            int half = space / 2;
            outRect.set(half, half, half, half);
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Example with space 30 and 3 columns: columns 0, 1 and 2 get left 30, 20, 10 and right
        // 10, 20, 30. Each inner gap is 10 + 20 = 30, and both outer edges are 30.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        // Only the first row gets top spacing; every row gets bottom spacing, so vertical gaps
        // equal space.
        outRect.top = position < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
