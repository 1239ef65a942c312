/*
 * Adapter that answers FlagProvider.isSet by asking a CrashController whether its flag is set; the
 * byte-taking constructor only forwards to the private one.
 */
package unnamed;

final class BooleanSource
implements FlagProvider {
    final CrashController store;

    private BooleanSource(CrashController crashController) {
        this.store = crashController;
    }

    BooleanSource(CrashController crashController, byte by) {
        this(crashController);
    }

    @Override
    public final boolean isSet() {
        return this.store.isFlagSet();
    }
}
