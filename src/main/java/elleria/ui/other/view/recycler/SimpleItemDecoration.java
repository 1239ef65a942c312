/*
 * Paints a divider after each visible child, spanning the RecyclerView's width minus its padding
 * and an optional inset on both sides. The drawable is fixed at construction, either from the
 * theme or passed in with that inset, and onDrawOver reuses it for every child. Since onDrawOver
 * runs after the items are drawn, the divider lies on top of them.
 */
package elleria.ui.other.view.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider below each item; by default the theme's android:listDivider drawable.
 */
public class SimpleItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mPaddingLR;

    /**
     * This constructor leaves mPaddingLR at 0, so the divider spans the full inner width.
     */
    public SimpleItemDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read.
        a.recycle();
    }

    public SimpleItemDecoration(Drawable divider, int padding) {
        mDivider = divider;
        // The same inset is taken off both the left and the right edge.
        mPaddingLR = padding;
    }

    @Override
    public void onDrawOver(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        final int left = parent.getPaddingLeft() + mPaddingLR;
        final int right = parent.getWidth() - parent.getPaddingRight() - mPaddingLR;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: a child ending at 200px with a 4px bottom margin and a 2px-high divider
            // gets bounds from 204 to 206. getItemOffsets is not overridden, so no space is
            // reserved for the divider and it is drawn over whatever lies below.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
