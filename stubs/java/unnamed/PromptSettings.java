// Stands in for the crash-reporting SDK's preferences behind the prompt (the always-send opt-in) (no registry serves that SDK).
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

final class PromptSettings {
    final Store preferenceStore;

    PromptSettings(Context context) {
        this.preferenceStore = new Store(context.getSharedPreferences("crash_kit", Context.MODE_PRIVATE));
    }

    boolean isAlwaysSend() {
        return preferenceStore.preferences.getBoolean("always_send_reports_opt_in", false);
    }

    /** The kit's preference store. */
    static final class Store {
        final SharedPreferences preferences;

        Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        SharedPreferences.Editor edit() {
            return preferences.edit();
        }

        boolean save(SharedPreferences.Editor editor) {
            return editor.commit();
        }
    }
}
