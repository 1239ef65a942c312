package unnamed;

import android.view.View;

import tv.zenbetix.library.customview.Reload;

public final class ReloadClickListener4 implements View.OnClickListener {
    final Reload reload;
    public ReloadClickListener4(final Reload reload) {
        this.reload = reload;
    }

    @Override
    public final void onClick(View view) {
        if (reload.onReloadClickListener != null) {
            reload.onReloadClickListener.onReload();
        }
    }
}
