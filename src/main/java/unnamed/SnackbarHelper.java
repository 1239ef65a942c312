package unnamed;

import elleria.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

public final class SnackbarHelper extends TintUtils {

    @SuppressLint("ResourceType")
    public static void showSnackbar(Context ctxt, int colorId, View view, String charSequence, int j) {
        Snackbar snackbar = Snackbar.a(view, charSequence, j);
        View findViewById = snackbar.e;
        TextView textView = (TextView) findViewById.findViewById(R.id.snackbar_text);
        if (textView != null) {
            // Allows up to three lines with 4dp extra spacing.
            textView.setMaxLines(3);
            textView.setLineSpacing(DeviceType.dpToPixels(ctxt.getResources(), 4), 1.0f);
        }
        // Tapping anywhere on the snackbar dismisses it.
        findViewById.setOnClickListener(new SnackbarDismissListener(snackbar));
        if (colorId >= 0) {
            snackbar.e.setBackgroundColor(qn.c(ctxt, colorId));
        }
        snackbar.a();
    }
}
