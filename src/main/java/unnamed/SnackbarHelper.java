/*
 * Shows a Snackbar whose text can wrap to three lines with 4dp of extra spacing, that closes when
 * tapped and that can take a background color.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import elleria.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

public final class SnackbarHelper extends TintUtils {

    @SuppressLint("ResourceType")
    public static void showSnackbar(Context ctxt, int colorId, View view, String text, int duration) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        // The text view is looked up by id and may be missing, in which case the text styling is
        // skipped.
        if (textView != null) {
            textView.setMaxLines(3);
            textView.setLineSpacing(DeviceType.dpToPixels(ctxt.getResources(), 4), 1.0f);
        }
        snackbarView.setOnClickListener(new SnackbarDismissListener(snackbar));
        // colorId is a color resource id; a negative value keeps the default background.
        if (colorId >= 0) {
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(ctxt, colorId));
        }
        snackbar.show();
    }
}
