/*
 * Forwards a click on a Reload view to that view's onReloadClickListener, read at click time, so
 * clicks while none is set do nothing.
 */
package unnamed;

import android.view.View;

import tv.zenbetix.library.customview.Reload;

public final class ReloadViewClickListener implements View.OnClickListener {
    final Reload reload;
    public ReloadViewClickListener(final Reload reload) {
        this.reload = reload;
    }

    @Override
    public final void onClick(View view) {
        if (reload.onReloadClickListener != null) {
            reload.onReloadClickListener.onReload();
        }
    }
}
