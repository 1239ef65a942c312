/*
 * Declares no behavior of its own; all of it comes from SingleFragmentActivity.
 */
package elleria.ui.account.activity;

import unnamed.SingleFragmentActivity;

public class ActivityCreateAccount extends SingleFragmentActivity {
}
