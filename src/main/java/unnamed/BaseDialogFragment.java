/*
 * Dialog fragment base that shows its dialog without a title and keeps the application context
 * while the fragment is alive.
 */
package unnamed;

import android.support.v7.app.AppCompatDialogFragment;
import android.content.Context;
import android.os.Bundle;

public class BaseDialogFragment extends AppCompatDialogFragment {
    public Context appContext;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The application context is stored instead of the activity, and it stays null before
        // onAttach and after onDestroy.
        appContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 1: no title
        setStyle(1, 0);
    }

    @Override
    public void onDestroy() {
        appContext = null;
        super.onDestroy();
    }
}
