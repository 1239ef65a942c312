/*
 * A loading overlay that inflates a layout holding a text label into itself. show and hide either
 * switch visibility at once or fade over 150 ms. The text setters forward to the inflated label,
 * which exists only after init has run outside the layout editor.
 */
package tv.zenbetix.library.customview;

import elleria.R;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AnimationHelper;

public class Progress extends LinearLayout {

    /**
     * Null in edit mode, because init returns before inflating.
     */
    private TextView progressText;

    public Progress(final Context context) {
        super(context);
        init(context);
    }

    public Progress(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Progress(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void hide(final boolean animated) {
        // A view that is already gone is not faded out again; with animated false the change is
        // immediate.
        if (!animated || getVisibility() == GONE) {
            setVisibility(GONE);
        } else {
            AnimationHelper.fadeOut(this, 150L);
        }
    }

    public final void show(final boolean animated) {
        // A view that is already visible is not faded in again.
        if (!animated || getVisibility() == VISIBLE) {
            setVisibility(VISIBLE);
        } else {
            AnimationHelper.fadeIn(this, 150L);
        }
    }

    public void setText(final String text) {
        progressText.setText(text);
    }

    public void setText(@StringRes final int resId) {
        progressText.setText(resId);
    }

    public void setTextColor(final int color) {
        progressText.setTextColor(color);
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a named colour, and throws
     * IllegalArgumentException for anything it cannot parse.
     */
    public void setBackgroundColor(final String color) {
        setBackgroundColor(Color.parseColor(color));
    }

    private void init(final Context context) {
        // The layout editor gets an empty layout and no label.
        if (isInEditMode()) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.v_progress, this);
        progressText = (TextView) findViewById(R.id.progress_text);

        // Being clickable lets the overlay take touches, so views beneath it do not receive them
        // while it is shown.
        setClickable(true);
    }
}
