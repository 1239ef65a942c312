/*
 * Concrete account info screen that adds nothing to its abstract parent.
 */
package unnamed;

public class AccountFragment extends AccountInfoFragment {
}
