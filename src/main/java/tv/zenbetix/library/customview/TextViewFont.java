/*
 * A text view that applies the TextViewFont styleable attributes through TextViewFontHelper in
 * each constructor. When the hasHtmlText attribute is true, it also re-parses its XML text as
 * HTML. setTextHtml offers the same conversion for text set later.
 */
package tv.zenbetix.library.customview;

import elleria.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import unnamed.TextViewFontHelper;

public class TextViewFont extends AppCompatTextView {

    public TextViewFont(Context context) {
        super(context);
        applyFont(context, null, 0);
    }

    public TextViewFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs, 0);
    }

    public TextViewFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs, defStyle);
    }

    private void applyFont(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray array =
                context.obtainStyledAttributes(attrs, R.styleable.TextViewFont, defStyle, 0);
        TextViewFontHelper.applyCompoundDrawables(this, array);
        TextViewFontHelper.applyDrawableTint(this, array);
        TextViewFontHelper.applyBackground(this, array);
        // Read before recycle, because the array cannot be used after it is recycled.
        boolean hasHtmlText = array.getBoolean(R.styleable.TextViewFont_hasHtmlText, false);
        array.recycle();
        if (hasHtmlText) {
            // This runs after the super constructor has set android:text, so text such as
            // "<b>Hi</b>" with hasHtmlText true is replaced by its styled form.
            setTextHtml(getText().toString());
        }
    }

    /**
     * Null or empty input clears the text; any other string goes through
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
