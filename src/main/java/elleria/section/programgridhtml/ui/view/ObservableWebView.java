/*
 * WebView that reports each scroll of its content to one optional ScrollViewListener, passing
 * itself and the new left and top offsets, the same way the two scroll view subclasses in this
 * package do.
 */
package elleria.section.programgridhtml.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import unnamed.ScrollViewListener;

public class ObservableWebView extends WebView {

    private ScrollViewListener scrollListener = null;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling behaves like a plain WebView.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t);
        }
    }
}
