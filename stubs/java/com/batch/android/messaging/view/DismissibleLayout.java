// Stand-in for the Batch SDK's swipe-to-dismiss layout, which no registry serves: when pannable, a
// vertical drag moves it in its dismiss direction; released past a third of its height it slides
// out and tells its listener, otherwise it slides back.
package com.batch.android.messaging.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DismissibleLayout extends FrameLayout
{
    public interface DismissListener
    {
        void onDismiss(DismissibleLayout layout);
    }

    public enum DismissDirection
    {
        TOP,
        BOTTOM
    }

    private final int touchSlop;
    private boolean pannable;
    private DismissDirection dismissDirection = DismissDirection.TOP;
    private DismissListener dismissListener;
    private float downY;
    private boolean dragging;

    public DismissibleLayout(Context context)
    {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPannable(boolean pannable)
    {
        this.pannable = pannable;
    }

    public void setDismissDirection(DismissDirection dismissDirection)
    {
        this.dismissDirection = dismissDirection;
    }

    public void setDismissListener(DismissListener dismissListener)
    {
        this.dismissListener = dismissListener;
    }

    /** The drag distance along the dismiss direction (never negative). */
    private float offset(MotionEvent ev)
    {
        float dy = ev.getRawY() - downY;
        return Math.max(0, dismissDirection == DismissDirection.TOP ? -dy : dy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (!pannable) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && offset(ev) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (!pannable) {
            return super.onTouchEvent(ev);
        }
        int sign = dismissDirection == DismissDirection.TOP ? -1 : 1;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(sign * offset(ev));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset(ev) > getHeight() / 3f) {
                    animate().translationY(sign * getHeight()).setDuration(150).withEndAction(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (dismissListener != null) {
                                dismissListener.onDismiss(DismissibleLayout.this);
                            }
                        }
                    });
                } else {
                    animate().translationY(0).setDuration(150);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
