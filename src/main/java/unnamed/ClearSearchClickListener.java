/*
 * Click handler for the search toolbar's clear button: empties the search field and hides the
 * clicked button itself.
 */
package unnamed;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    final BaseSearchActivity activity;

    ClearSearchClickListener(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.searchField.setText(null);
        v.setVisibility(View.GONE);
    }
}
