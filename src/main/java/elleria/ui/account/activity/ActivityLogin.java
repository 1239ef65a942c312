package elleria.ui.account.activity;

import elleria.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import unnamed.BaseActivity;
import unnamed.LoginFragment;
import unnamed.SessionLogout;

/**
 * Entry to login; logged-in users are sent on without seeing the form.
 */
public class ActivityLogin extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.include_single_root_frame);

        if (savedInstanceState == null) {
            // Check if user is logged, forward to ActivityAccount if required

            if (SessionLogout.getSession(this).isLoggedIn()) {

                // When started for a result, the caller receives control back instead of a new
                // account screen.
                if (getCallingActivity() == null) {
                    startActivity(new Intent(this, ActivityAccount.class));
                }

                finish();
                return;
            }

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.replace(R.id.container_content, new LoginFragment());
            ft.commit();

        }
    }

    /**
     * Dispatch incoming result to the correct fragment.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded by hand, as login fragment requests would not otherwise reach it.
        super.onActivityResult(requestCode, resultCode, data);
        final Fragment f = getSupportFragmentManager().findFragmentById(R.id.container_content);
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
