/*
 * Records the user's choice to always send reports by saving the "always_send_reports_opt_in" flag
 * as true in the owning dialog's preference store.
 */
package unnamed;

final class AlwaysSendOptInCallback implements OptInCallback {
    final CrashPromptDialog owner;

    AlwaysSendOptInCallback(CrashPromptDialog crashPromptDialog) {
        this.owner = crashPromptDialog;
    }

    @Override
    public final void setAlwaysSend() {
        PromptSettings settings = this.owner.settings;
        settings.preferenceStore.save(settings.preferenceStore.edit().putBoolean("always_send_reports_opt_in", true));
    }
}
