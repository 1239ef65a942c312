/*
 * Callback run when the user asks a reload control to retry loading.
 */
package unnamed;

public interface OnReloadClickListener {
    void onReload();
}
