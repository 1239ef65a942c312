/*
 * Hidden debug trigger on a preference: each tap increments the fragment's clickCount. On the
 * fifth tap it resets the counter, copies the fragment's debug info to the clipboard and starts a
 * remote config fetch.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.preference.Preference;

final class DebugClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragmentBase fragment;
	final Activity activity;

	DebugClickListener(SettingsFragmentBase fragment, Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		this.fragment.clickCount = this.fragment.clickCount + 1;
		// The counter is shared with the fragment and reset here, so taps 5, 10, 15 and so on each
		// fire.
		if (this.fragment.clickCount >= 5) {
			this.fragment.clickCount = 0;
			StringBuilder debugInfo = new StringBuilder();
			this.fragment.appendDebugInfo(debugInfo);
			ClipboardManager clipboardManager = (ClipboardManager) this.fragment.getActivity().getSystemService("clipboard");
			// The clipboard copy is skipped when the service is unavailable, but the config fetch
			// still runs.
			if (clipboardManager != null) {
				ClipData clipData = ClipData.newPlainText(this.fragment.getString(2131886241), debugInfo.toString());
				clipboardManager.setPrimaryClip(clipData);
			}

			RemoteConfigHelper.fetchConfig(600000L, null);
		}
		// Returning false leaves the click unhandled, so normal preference handling still follows.
		return false;
	}
}
