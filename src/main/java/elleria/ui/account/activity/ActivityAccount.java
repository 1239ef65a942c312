/*
 * Logged-in screen with a content area, a navigation menu and a sign-out action. onCreate places
 * either the requested section or an empty placeholder into the content container, and the menu
 * into its own container. onStart builds a Google API client for sign-in and credentials; the
 * logout action uses it, when it is connected, to sign out and to disable auto sign-in. Menu
 * selections pass through accepts, which may swap in a resolution screen and does not reopen a
 * fragment whose class is already shown.
 */
package elleria.ui.account.activity;

import android.support.v4.content.ContextCompat;
import elleria.library.model.init.NavigationCommon;
import elleria.R;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;


import unnamed.AccountDialogClickListener;
import unnamed.AccountResultCallback;
import unnamed.ActivityIntents;
import unnamed.EmptyContentFragment;
import unnamed.MainMenuFragment;
import unnamed.MenuItemFilter;
import unnamed.NavigationActivity;
import unnamed.SessionLogout;
import unnamed.TintUtils;

public class ActivityAccount extends NavigationActivity implements GoogleApiClient.OnConnectionFailedListener, MenuItemFilter {

    /**
     * Set in onStart and rebuilt on every start; while it is null or not connected, logout goes
     * straight to goToHome.
     */
    private GoogleApiClient apiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (appComponent.isLargeScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        setContentView(R.layout.activity_navigation);

        // Runs only on first creation and only when the layout has a content container; after
        // recreation the fragment manager restores the existing fragments, and replacing them
        // again would discard that state.
        if (findViewById(R.id.container_content) != null && savedInstanceState == null) {
            // Place the requested section, or the default content, and the menu in the activity layout
            final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            final String defaultSection = getIntent().getStringExtra("extra_section_id");
            Fragment firstFragment = null;

            if (!TextUtils.isEmpty(defaultSection)) {
                // When openSection returns null, EmptyContentFragment is placed instead.
                firstFragment = openSection(defaultSection, null, null, null);
            }

            trans.replace(R.id.container_content, firstFragment == null ? new EmptyContentFragment() : firstFragment, "content");
            trans.replace(R.id.container_menu, MainMenuFragment.newInstance(2), "menu");
            trans.commit();
        }

        setActionBarTitleRes(R.string.new_grid_drawer_title_connected);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unsuccessful results and request code 1338 go to the superclass. A successful result
        // that carries a "message" extra shows that message in a snackbar, and a successful result
        // without one is dropped.
        if (resultCode != RESULT_OK || requestCode == 1338) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (data != null && data.hasExtra("message")) {
            showSnackbar(findViewById(R.id.container_content), data.getStringExtra("message"), -1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_logout) {
            // When connected, the Google sign-out and the disabling of auto sign-in run first, and
            // AccountResultCallback receives the result; otherwise the local logout happens at
            // once.
            if (apiClient != null && apiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(apiClient);
                Auth.CredentialsApi.disableAutoSignIn(apiClient).setResultCallback(new AccountResultCallback(this));
            }
            else {
                goToHome();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The session must be cleared before the login screen starts, because ActivityLogin forwards a
     * still-logged-in user back to ActivityAccount. finish removes this screen so Back does not
     * return to it.
     */
    public final void goToHome() {
        SessionLogout.logout(this);
        startActivity(ActivityIntents.loginIntent(this));
        finish();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection failures are ignored
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_logged, menu);

        final android.view.MenuItem signOut = menu.findItem(R.id.action_logout);
        if (signOut != null) {
            signOut.setIcon(TintUtils.tintDrawable(signOut.getIcon(),
                    ContextCompat.getColor(this, R.color.white)));
        }

        return true;
    }

    @Override
    public final boolean accepts(NavigationCommon.MenuItem item) {
        String screen = item.Id;
        NavigationCommon.FilterCommon.FailAction res = item.needResolution(this);
        AccountDialogClickListener l = null;

        if (res != null) {
            screen = res.Id;
            l = new AccountDialogClickListener(this, res, item);
        }

        Fragment f = openSection(screen, item.Link, res, l);
        Fragment crt = getContentFragment();

        // Only the classes are compared, so another section that uses the same fragment class also
        // counts as already visible and is not opened.
        if ((crt != null) && (f != null) && f.getClass().equals(crt.getClass())) {
            // already visible, avoid
            f = null;
        }

        if (f != null) {
            showFragment(f, false, true);
            return true;
        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The ID token is requested for the server client id read from resources, together with
        // the user's email and profile.
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestIdToken(getString(R.string.api_server_client_id))
                .build();

        apiClient = buildClient(new GoogleApiClient.Builder(getApplicationContext())
                .addApi(Auth.CREDENTIALS_API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso), this, null
        );
    }
}
