package unnamed;

final class DialogShowRunnable implements  Runnable {
    final BaseActivity2 activity;
    final mm dialog;

    DialogShowRunnable(final BaseActivity2 activity, final mm dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        final na fm = activity.getSupportFragmentManager();

        if (!activity.isFinishing()) {
            if (!fm.f()) {
                dialog.show(fm, "dialog");
            }
        }
    }
}
