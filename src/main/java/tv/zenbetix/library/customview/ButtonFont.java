/*
 * A button that reads the TextViewFont styleable attributes in each constructor and hands them to
 * TextViewFontHelper, which applies compound drawables, drawable tint and background. It also
 * keeps the soft keyboard out of full-screen extract mode.
 */
package tv.zenbetix.library.customview;

import elleria.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import unnamed.TextViewFontHelper;

public class ButtonFont extends AppCompatButton {

    public ButtonFont(Context context) {
        super(context);
        applyFont(context, null, 0);
    }

    public ButtonFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs, 0);
    }

    public ButtonFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs, defStyle);
    }

    /**
     * attrs is null for buttons built in code, so only defStyle and theme values can supply
     * attributes.
     */
    private void applyFont(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray array =
                context.obtainStyledAttributes(attrs, R.styleable.TextViewFont, defStyle, 0);
        TextViewFontHelper.applyCompoundDrawables(this, array);
        TextViewFontHelper.applyDrawableTint(this, array);
        TextViewFontHelper.applyBackground(this, array);
        // Recycled only after all three helpers have read from the array.
        array.recycle();
        // The flag is ORed in, so any IME options already set are kept.
        setImeOptions(getImeOptions() | EditorInfo.IME_FLAG_NO_FULLSCREEN);
    }
}
