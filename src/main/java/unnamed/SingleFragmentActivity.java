/*
 * Hosts a single content fragment for account creation. A start flagged extra_create_from_token
 * opens the opt-in screen, and any other start opens the email form. The result defaults to
 * canceled. Later screens swap in through replaceFragment, which acts only while the activity is
 * resumed.
 */
package unnamed;

import elleria.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

public abstract class SingleFragmentActivity extends BaseActivity  {
    /**
     * Tracked in onResume and onPause so replaceFragment can skip changes while not in the
     * foreground.
     */
    private boolean resumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setResult(RESULT_CANCELED);
        if (ThemeUtils.useToolbar()) {
            this.setContentView(2131558402);
            this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
        } else {
            this.setContentView(2131558401);
        }
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) {
            BaseFragment f;
            if (this.getIntent().getBooleanExtra("extra_create_from_token", false)) {
                f = new OptinFragment();
                // A token start returns OK even if the user leaves right away.
                this.setResult(RESULT_OK);
            } else {
                f = new EmailRegistrationFragment();
            }
            this.getSupportFragmentManager().beginTransaction().replace(R.id.content, f, "content").commit();
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    public final void replaceFragment(Fragment f) {
        if (!this.isFinishing()) {
            if (this.resumed) {
                FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                transaction.replace(R.id.content, f, "content");
                // Allows state loss because the commit can come from a loader callback.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports OK whenever session settings are cached.
        if (BaseSession.alertSettings != null) {
            this.setResult(RESULT_OK);
        }

        super.onBackPressed();
    }
}
