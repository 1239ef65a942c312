/*
 * Horizontal scroll view that forwards each scroll change to one optional ScrollViewListener,
 * passing itself and the new horizontal and vertical offsets. The previous offsets are not passed
 * on.
 */
package elleria.section.programgridhtml.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import unnamed.ScrollViewListener;

public class ObservableHorizontalScrollView extends HorizontalScrollView {

    /**
     * This stays null until setScrollViewListener is called. Setting it again replaces the earlier
     * listener, and passing null stops notifications.
     */
    private ScrollViewListener scrollListener = null;

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t);
        }
    }
}
