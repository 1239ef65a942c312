/*
 * Makes accessibility services read a TextInputLayout as one labelled field. Events and node info
 * report the TextInputLayout class name and carry the hint as text. The node is marked as the
 * label for the inner EditText, and an invalid field is flagged with its error text, each feature
 * only on API levels that offer it.
 */
package unnamed;

import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

/**
 * Accessibility delegate for {@link TextInputLayout}.
 */
public final class TextInputLayoutAccessibilityDelegate extends AccessibilityDelegateCompat {

    final TextInputLayout textInputLayout;

    public TextInputLayoutAccessibilityDelegate(TextInputLayout layout) {
        textInputLayout = layout;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(view, event);
        event.setClassName(TextInputLayout.class.getSimpleName());
    }

    @Override
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(view, event);
        CharSequence text = textInputLayout.getHint();

        if (!TextUtils.isEmpty(text)) {
            // The hint is appended after whatever text the default handling added, and an empty or
            // null hint adds nothing.
            event.getText().add(text);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setClassName(TextInputLayout.class.getSimpleName());

        CharSequence text = textInputLayout.getHint();

        if (!TextUtils.isEmpty(text)) {
            info.setText(text);
        }

        if (textInputLayout.getEditText() != null) {
            EditText editText = textInputLayout.getEditText();
            // setLabelFor needs API 17, so older devices get the text without the link to the
            // EditText.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                info.setLabelFor(editText);
            }
        }

        CharSequence errorText = null;
        // A null error counts as no error.
        if (textInputLayout.getError() != null) {
            errorText = textInputLayout.getError();
        }

        // A non-empty error marks the content invalid from API 19 and exposes the message itself
        // from API 21. An empty error string is treated like no error.
        if (!TextUtils.isEmpty(errorText)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                info.setContentInvalid(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                info.setError(errorText);
            }
        }
    }
}
