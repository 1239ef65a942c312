/*
 * Keeps a CoordinatorLayout child shifted by offsets that survive layout passes. The child is laid
 * out normally, then its laid-out position is recorded in a ViewOffsetHelper and the stored
 * offsets are applied again. Offsets requested before the first layout are held as pending values
 * and applied once the helper exists.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class OffsetHeaderBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    private ViewOffsetHelper offsetHelper;
    private int pendingLeftOffset = 0;
    private int pendingTopOffset = 0;

    public OffsetHeaderBehavior() {
    }

    public OffsetHeaderBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, V child, int layoutDirection) {
        layoutChild(coordinatorLayout, child, layoutDirection);
        if (this.offsetHelper == null) {
            this.offsetHelper = new ViewOffsetHelper(child);
        }
        ViewOffsetHelper viewOffsetHelper = this.offsetHelper;
        // Layout resets the view to its base position, so the new top and left are recorded and
        // the saved offsets are re-applied on top of them.
        viewOffsetHelper.layoutTop = viewOffsetHelper.view.getTop();
        viewOffsetHelper.layoutLeft = viewOffsetHelper.view.getLeft();
        viewOffsetHelper.updateOffsets();
        if (this.pendingTopOffset != 0) {
            this.offsetHelper.setTopAndBottomOffset(this.pendingTopOffset);
            // Pending values are cleared once applied, so later layouts keep the helper's own
            // offsets.
            this.pendingTopOffset = 0;
        }
        if (this.pendingLeftOffset != 0) {
            int leftOffset = this.pendingLeftOffset;
            if (!(viewOffsetHelper.offsetLeft == leftOffset)) {
                viewOffsetHelper.offsetLeft = leftOffset;
                viewOffsetHelper.updateOffsets();
            }
            this.pendingLeftOffset = 0;
        }
        return true;
    }

    protected void layoutChild(CoordinatorLayout coordinatorLayout, V child, int layoutDirection) {
        coordinatorLayout.onLayoutChild(child, layoutDirection);
    }

    public boolean setTopOffset(int offset) {
        if (this.offsetHelper != null) {
            return this.offsetHelper.setTopAndBottomOffset(offset);
        }
        this.pendingTopOffset = offset;
        // A false result means the offset is only stored until the next layout.
        return false;
    }

    public int getTopOffset() {
        // Reports 0 before the first layout, even while a top offset is pending.
        return this.offsetHelper != null ? this.offsetHelper.offsetTop : 0;
    }
}
