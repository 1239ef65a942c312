package unnamed;

/**
 * Shows or hides an ad container; hidden uses GONE so it takes no space.
 */
final class SetVisibilityRunnable implements Runnable {
    final AdViewHolder holder;
    final boolean visible;

    SetVisibilityRunnable(AdViewHolder adViewHolder, boolean visible) {
        this.holder = adViewHolder;
        this.visible = visible;
    }

    @Override
    public final void run() {
        this.holder.container.setVisibility(this.visible ? 0 : 8);
        this.holder.container.requestLayout();
    }
}
