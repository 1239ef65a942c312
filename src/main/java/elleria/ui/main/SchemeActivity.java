/*
 * Accepts a deep-link scheme only when it equals "ctr" or "cinetelerevue" exactly; case matters
 * and a null scheme is rejected.
 */
package elleria.ui.main;

import unnamed.BaseSchemeActivity;

public class SchemeActivity extends BaseSchemeActivity {

    @Override
    public final boolean checkScheme(String scheme) {
        return isKnownScheme(scheme);
    }

    /**
     * Check if scheme is one of the known ones
     *
     * @param scheme of the URL
     * @return if scheme is recognized
     */
    public static boolean isKnownScheme(String scheme) {
        return "ctr".equals(scheme) || "cinetelerevue".equals(scheme);
    }
}
