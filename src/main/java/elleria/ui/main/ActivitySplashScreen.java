/*
 * A splash screen whose creation adds nothing to what BaseSplashActivity does.
 */
package elleria.ui.main;

import android.os.Bundle;

import unnamed.BaseSplashActivity;

public class ActivitySplashScreen extends BaseSplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
