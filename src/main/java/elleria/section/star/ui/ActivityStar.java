/*
 * Activity that resolves a person id from a deep link or an intent extra and shows that person in
 * a PersonPhotoFragment, closing itself when no valid id is found. onCreate and onNewIntent both
 * go through showPerson, so a reused activity swaps in the new person. On screens narrower than
 * 800dp it pads the container by the status bar height and sets the status bar color in landscape.
 */
package elleria.section.star.ui;

import android.support.v4.content.ContextCompat;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import elleria.R;

import unnamed.ActivityIntents;
import unnamed.BaseActivity;
import unnamed.DeviceType;
import unnamed.IntUtils;
import unnamed.PersonPhotoFragment;
import unnamed.UiModes;

public class ActivityStar extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star);

        // Set support ActionBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Padding goes on top in portrait and at the bottom in landscape, and only landscape also
        // sets the status bar color.
        if (getResources().getConfiguration().smallestScreenWidthDp < 800) {
            if (UiModes.isPortrait(this)) {
                addTopPadding((ViewGroup) findViewById(R.id.container), DeviceType.getStatusBarHeight((this)));
            } else {
                addBottomPadding((ViewGroup) findViewById(R.id.container), DeviceType.getStatusBarHeight((this)));

                // Set the status bar color
                setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar));
            }
        }

        // On recreation the fragment manager restores the existing fragment, so the fragment is
        // replaced only on a fresh start.
        if (savedInstanceState == null) {
            showPerson(getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, not the one that first
        // started the activity.
        setIntent(intent);
        showPerson(intent);
    }

    private void showPerson(Intent intent) {
        int personId = parsePersonId(intent);
        // The link wins; the "extra_person_id" extra is used only when no id came from the URI.
        if (personId == -1 && intent.getExtras() != null) {
            personId = intent.getIntExtra("extra_person_id", -1);
        }
        // Id 0 is accepted; only the -1 default and negative values finish the activity.
        if (personId >= 0) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_fragment, PersonPhotoFragment.newInstance(
                            personId,
                            intent.getStringExtra("extra_image")))
                    .commit();
        } else {
            finish();
        }
    }

    /**
     * Returns -1 unless the intent is ACTION_VIEW with data. For http or https schemes the path
     * "/biographie/42-name/" gives 42; for other schemes, a host of "star" reads the id query
     * parameter, so ?id=42 gives 42. Text that is not a number also becomes -1.
     */
    private static int parsePersonId(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            if (data != null) {
                String scheme = data.getScheme();
                String host = data.getHost();
                if (scheme.contains("http")) {
                    // The pattern is case-insensitive and needs a "/" somewhere after the dash, so
                    // "/biographie/42-name" with no later slash gives no match.
                    Pattern idPattern = Pattern.compile("\\/biographie\\/(\\d+)-.*/", Pattern.CASE_INSENSITIVE);
                    Matcher localMatcher = idPattern.matcher(data.getPath());
                    if (localMatcher.find() && localMatcher.groupCount() == 1) {
                        return IntUtils.parseInt(localMatcher.group(1), -1);
                    }
                } else if (host.equalsIgnoreCase("star")) {
                    String id = data.getQueryParameter("id");
                    return IntUtils.parseInt(id, -1);
                }
            }
        }
        return -1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // When this activity is the only one in its task, Up launches the main activity so
                // the user does not leave the app; the item is still passed on to the superclass
                // either way.
                if (isTaskRoot()) {
                    startActivity(ActivityIntents.mainActivityIntent(this));
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
