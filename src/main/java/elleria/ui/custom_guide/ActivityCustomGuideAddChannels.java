/*
 * Shows ChannelSearchFragment in the content container with the intent extras as its arguments,
 * building it only on first creation so a restored fragment stays.
 */
package elleria.ui.custom_guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import elleria.R;

import unnamed.BaseActivity;
import unnamed.ChannelSearchFragment;
import unnamed.DeviceType;

public class ActivityCustomGuideAddChannels extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();

            Fragment fragment = new ChannelSearchFragment();
            fragment.setArguments(args);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, "content")
                    .commit();
        }
        // Only Tab_9 and Tab_10 devices skip the add_channel title.
        if (appComponent != DeviceType.Tab_9 && appComponent != DeviceType.Tab_10) {
            setActionBarTitleRes(R.string.add_channel);
        }
    }
}
