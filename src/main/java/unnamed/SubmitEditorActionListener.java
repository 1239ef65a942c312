/*
 * Maps editor actions to FragmentPasswordLost.submitEmail. Send and done both submit and return
 * true, marking the action handled. Any other action returns false so the default handling still
 * runs.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import elleria.ui.account.fragment.FragmentPasswordLost;

/**
 * The keyboard's send or done action on the e-mail field submits the reset request.
 */
public final class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    final FragmentPasswordLost fragment;

    public SubmitEditorActionListener(FragmentPasswordLost fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submitEmail();
            return true;
        }
        return false;
    }
}
