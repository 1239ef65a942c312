/*
 * Shows the signed-in account screen, whose rows open the profile, preference editing, the
 * broadcast alert list and the custom guide. On resume it either runs a loader that fetches
 * account settings or, when the session already caches them, wires the row clicks and shows the
 * alert count. A failed fetch sends the user back to login. The disconnect menu item logs the
 * session out. When a Google API client is connected it also signs out and disables auto sign-in
 * before returning to the login screen.
 */
package unnamed;

import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import elleria.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import elleria.ui.main.MainActivity;

public abstract class AccountInfoFragment extends VisibilityAwareFragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, LoaderCallbacks {
    private TextView versionText;
    private TextView rowOneText;
    private TextView rowTwoText;
    private TextView rowThreeText;
    private TextView alertCountText;
    private View rowZeroView;
    private View contentView;
    private View progressView;
    /**
     * Built in onStart only when the host is a BaseActivity, so it can stay null; the disconnect
     * path checks for that.
     */
    private GoogleApiClient googleApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1343 is the one used for the preference screen opened from the second row;
        // only a successful result carrying a message is shown.
        if (resultCode == Activity.RESULT_OK && requestCode == 1343) {
            if (data != null && data.hasExtra("message")) {
                this.showErrorMessage(this.contentView, data.getStringExtra("message"), -1);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131558486, container, false);
        this.versionText = (TextView) root.findViewById(R.id.version);
        this.alertCountText = (TextView) root.findViewById(R.id.main_text_row_one_count);
        this.rowOneText = (TextView) root.findViewById(R.id.main_text_row_one);
        this.rowTwoText = (TextView) root.findViewById(R.id.main_text_row_two);
        this.rowZeroView = root.findViewById(R.id.row_zero);
        this.rowThreeText = (TextView) root.findViewById(R.id.main_text_row_three);
        this.progressView = root.findViewById(R.id.progress);
        // The content container swapped with the progress view while loading, and the anchor for
        // result messages.
        this.contentView = root.findViewById(2131361985);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setActivityTitle(2131886625);
        this.versionText.setText(this.getString(2131886091, "2.3.4"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks for email, profile and an ID token for the client id held in a string resource.
        GoogleSignInOptions.Builder gso = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)).requestEmail().requestProfile().requestIdToken(this.getString(2131886622));
        FragmentActivity activity = this.getActivity();
        // Hosts that are not a BaseActivity get no client, so disconnecting there only clears the
        // local session.
        if (activity != null && activity instanceof BaseActivity) {
            this.googleApiClient = ((BaseActivity) activity).buildClient(
                    new GoogleApiClient.Builder(this.appContext).addApi(Auth.CREDENTIALS_API).addApi(Auth.GOOGLE_SIGN_IN_API, gso.build()),
                    this,
                    null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings missing from the session start a fetch through loader 9998; checkVisibility
        // then runs from onLoadFinished after a successful load instead of here.
        if (BaseSession.alertSettings == null) {
            this.getLoaderManager().initLoader(9998, null, this);
        } else {
            this.checkVisibility();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131623940, menu);
        MenuItem item = menu.findItem(R.id.menu_disconnect);
        if (item != null) {
            item.setIcon(TintUtils.tintDrawable(item.getIcon(), this.getActivityColor(2131099676)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_disconnect) {
            return super.onOptionsItemSelected(item);
        } else {
            // The local session is cleared first, so the account is logged out whether or not the
            // Google sign-out path is taken.
            SessionLogout.logout(this.appContext);
            if (this.googleApiClient != null && this.googleApiClient.isConnected()) {
                // The progress view stays up until SignOutResultCallback reports back and showHome
                // replaces this fragment.
                this.progressView.setVisibility(View.VISIBLE);
                Auth.GoogleSignInApi.signOut(this.googleApiClient);
                // The callback fires once auto sign-in is disabled; the signOut result itself is
                // not awaited.
                Auth.CredentialsApi.disableAutoSignIn(this.googleApiClient).setResultCallback(new SignOutResultCallback(this));
            } else {
                this.showHome();
            }

            return true;
        }
    }

    /**
     * Replaces this screen with the login fragment, but only when hosted by MainActivity; other
     * hosts see no change.
     */
    final void showHome() {
        FragmentActivity activity = this.getActivity();
        if (activity != null && activity instanceof MainActivity) {
            ((MainActivity) activity).showFragment(new LoginFragment(), true, true);
        }

    }

    @Override
    public void onClick(View v) {
        BaseActivity activity = (NavigationActivity) this.getActivity();
        switch (v.getId()) {
            case R.id.main_text_row_one:
                // The profile goes on the back stack so Back returns to this screen.
                this.getFragmentManager().beginTransaction()
                        .replace(R.id.content, new ProfileFragment())
                        .addToBackStack("")
                        .commit();
                break;
            case R.id.main_text_row_two:
                // Started for result with 1343 so onActivityResult can show the message the screen
                // returns.
                this.startActivityForResult(
                        ActivityIntents.modifyPreferenceIntent(activity),
                        1343);
                break;
            case R.id.row_zero:
                activity.showFragment(new BroadcastListFragment(), true, false);
                break;
            case R.id.main_text_row_three:
                this.startActivity(ActivityIntents.customGuideIntent(this.getActivity()));
        }

    }

    /**
     * Row clicks are wired only here, once settings are known, so the rows do nothing while the
     * loader runs. It also shows the alert count and tints the top drawable of the version text.
     */
    private void checkVisibility() {
        this.getActivity();
        this.rowOneText.setOnClickListener(this);
        this.rowTwoText.setOnClickListener(this);
        this.rowZeroView.setOnClickListener(this);
        this.rowThreeText.setOnClickListener(this);
        this.alertCountText.setText(String.valueOf(ProgramAlertScheduler.countAlerts(this.appContext)));
        TintUtils.tintDrawable(this.versionText.getCompoundDrawables()[1], this.getActivityColor(2131099874));
    }

    @Override
    public final Loader<TaskResult<AlertSettings>> onCreateLoader(int id, Bundle args) {
        this.progressView.setVisibility(View.VISIBLE);
        this.contentView.setVisibility(View.GONE);
        // Loads settings for the current session; the progress view replaces the content until
        // onLoadFinished swaps them back.
        return new GetAccountTask(this.appContext, BaseSession.getSession(this.appContext));
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public final void onLoadFinished(Loader loader, Object resultObject) {
        TaskResult result = (TaskResult) resultObject;
        // When the fragment was detached during loading, all view work is skipped but the loader
        // is still destroyed below.
        if (this.isAdded()) {
            this.progressView.setVisibility(View.GONE);
            this.contentView.setVisibility(View.VISIBLE);
            if (result.success) {
                String uuid = BaseSession.getSession(this.appContext).connectedFrom;
                // Saves the fetched settings while keeping the connectedFrom value of the existing
                // session.
                BaseSession.saveLogin(this.appContext, (AlertSettings) result.body, uuid);
                this.checkVisibility();
            } else {
                Activity activity = this.getActivity();
                // Inside MainActivity the switch to login is posted to a handler, so the fragment
                // change runs after this load callback returns. Other hosts start the login
                // activity and finish.
                if (activity instanceof MainActivity) {
                    (new Handler()).post(new ShowHomeRunnable(this, activity));
                } else {
                    this.startActivity(ActivityIntents.loginIntent(activity));
                    activity.finish();
                }
            }
        }

        // Destroying loader 9998 makes the next resume without cached settings start a fresh fetch
        // instead of redelivering this result.
        this.getLoaderManager().destroyLoader(9998);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    @Override
    public final void onBecomeVisible() {
        AnalyticsTracker.sendScreen(this.getActivity(), 2131886539);
    }
}
