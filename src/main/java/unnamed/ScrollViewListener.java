/*
 * Receives the view that scrolled and its new x and y scroll positions.
 */
package unnamed;

import android.view.View;

public interface ScrollViewListener {
    void onScrollChanged(View observableScrollView, int x, int y);
}
