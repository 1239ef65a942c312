/*
 * Hosts a ModifyPreferenceFragment in a single frame, and on large screens shows it as a window of
 * fixed width.
 */
package elleria.ui.account.activity;

import elleria.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import unnamed.BaseActivity;
import unnamed.ModifyPreferenceFragment;

public class ActivityModifyPreference extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_single_root_frame);

        if (appComponent.isLargeScreen()) {
            // The width comes from a dimension resource and the height wraps the content.
            getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.frame_dialog_size),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Only on first creation, so a recreated activity keeps its restored fragment instead of
        // adding a second one.
        if (savedInstanceState == null) {
            final Fragment target = new ModifyPreferenceFragment();
            // The Intent extras are passed on unchanged as the fragment's arguments.
            target.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container_content, target, "content").commit();
        }
    }
}
