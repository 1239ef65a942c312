/*
 * Sets a layout and an action-bar title from resources and places a SettingsFragment in the
 * content frame. showMessage lets other code show a short Snackbar anchored to a view in that
 * layout.
 */
package elleria.ui.settings;

import android.os.Bundle;
import android.support.design.widget.Snackbar;

import unnamed.BaseActivity;
import unnamed.SettingsFragment;

public class ActivitySettings extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // settings layout resource
        setContentView(2131558411);

        // title string resource
        setActionBarTitleRes(2131886649);

        // The fragment is added only on a fresh start; after recreation the framework restores it
        // from saved state, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    public final void showMessage(final String text) {
        // root view id of the layout
        showSnackbar(findViewById(2131361993), text, Snackbar.LENGTH_SHORT);
    }
}
