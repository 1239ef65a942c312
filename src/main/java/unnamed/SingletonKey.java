/*
 * ReportPolicy with no state of its own; the byte-taking constructor only forwards to the private
 * one.
 */
package unnamed;

final class SingletonKey
implements ReportPolicy {
    private SingletonKey() {
    }

    SingletonKey(byte by) {
        this();
    }
}
