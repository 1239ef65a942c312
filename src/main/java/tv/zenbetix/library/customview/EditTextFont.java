/*
 * A text field that applies the TextViewFont styleable attributes through TextViewFontHelper in
 * each constructor. It also keeps the keyboard from switching to full-screen extract mode, for
 * example in landscape. setTextHtml accepts HTML and shows it as formatted text.
 */
package tv.zenbetix.library.customview;

import elleria.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import unnamed.TextViewFontHelper;

public class EditTextFont extends AppCompatEditText {

    public EditTextFont(Context context) {
        super(context);
        applyFont(context, null, 0);
    }

    public EditTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs, 0);
    }

    public EditTextFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs, defStyle);
    }

    /**
     * attrs is null when the view is built in code, so only defStyle and theme values apply.
     */
    private void applyFont(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray array =
                context.obtainStyledAttributes(attrs, R.styleable.TextViewFont, defStyle, 0);
        TextViewFontHelper.applyCompoundDrawables(this, array);
        TextViewFontHelper.applyDrawableTint(this, array);
        TextViewFontHelper.applyBackground(this, array);
        array.recycle();
        // The flag is ORed in, so other IME options from XML or code survive.
        setImeOptions(getImeOptions() | EditorInfo.IME_FLAG_NO_FULLSCREEN);
    }

    /**
     * Null or empty input clears the field without parsing; any other string is converted by
     * TextViewFontHelper.fromHtml.
     */
    public void setTextHtml(String html) {
        if (!TextUtils.isEmpty(html)) {
            setText(TextViewFontHelper.fromHtml(html));
        } else {
            setText(null);
        }
    }
}
