/*
 * Concrete email registration form using its parent's behavior unchanged.
 */
package unnamed;

public final class EmailRegistrationFragment extends BaseRegistrationFragment {
}
