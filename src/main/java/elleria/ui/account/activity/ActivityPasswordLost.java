/*
 * Shows the lost-password layout with its title and adds no fragment itself, so its content comes
 * from the layout.
 */
package elleria.ui.account.activity;

import elleria.R;

import android.os.Bundle;

import unnamed.BaseActivity;

public class ActivityPasswordLost extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_password_lost);
        setActionBarTitleRes(R.string.account_lost_password);
    }

}
