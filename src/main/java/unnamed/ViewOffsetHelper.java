/*
 * Moves a view to a target offset from its recorded layout position.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Utility helper for moving and positioning the view in predefined ways.
 */
final class ViewOffsetHelper {

    final View view;

    int layoutTop;
    int offsetTop;
    int offsetLeft;
    int layoutLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Shifts the view by the gap between the wanted offset and its current one, so repeated calls
     * do not add up. Example: layoutTop 100, current top 110 and offsetTop 30 shift it down by 20.
     */
    final void updateOffsets() {
        ViewCompat.offsetTopAndBottom(view, (offsetTop -
                (view.getTop() - layoutTop)));
        ViewCompat.offsetLeftAndRight(view, offsetLeft -
                (view.getLeft() - layoutLeft));
    }

    /**
     * Returns true only when the offset changed and the view was moved.
     */
    public final boolean setTopAndBottomOffset(int offset) {
        if (offsetTop != offset) {
            offsetTop = offset;
            updateOffsets();
            return true;
        }
        return false;
    }
}
