/*
 * Keyboard action handler for the search field that runs a search with the field's current text
 * whenever the activity's keywords are non-empty.
 */
package unnamed;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final BaseSearchActivity activity;

    SearchEditorActionListener(final BaseSearchActivity baseSearchActivity) {
        this.activity = baseSearchActivity;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        CharSequence s = v.getText();
        if (!TextUtils.isEmpty(activity.keywords)) {
            activity.search(s.toString());
        }
        // Returning true consumes every editor action, so the keyboard's default handling does not
        // run.
        return true;
    }
}
