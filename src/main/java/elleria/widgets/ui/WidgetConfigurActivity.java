/*
 * Shows no UI: onCreate sets RESULT_OK with the launching intent as its result data and finishes
 * at once.
 */
package elleria.widgets.ui;

import android.os.Bundle;

import unnamed.BaseAppCompatActivity;

public class WidgetConfigurActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The incoming intent is echoed back, so the caller gets its own extras in the result.
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
