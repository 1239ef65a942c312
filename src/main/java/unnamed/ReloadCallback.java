/*
 * Reload-control handler that reruns the fragment's loadPage, which resets the header rows and
 * loads the grid again.
 */
package unnamed;

final class ReloadCallback implements OnReloadClickListener {
    final ProgramGridFragment fragment;

    ReloadCallback(ProgramGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReload() {
        this.fragment.loadPage();
    }
}
