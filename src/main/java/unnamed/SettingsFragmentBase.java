/*
 * Settings screen built from a preference resource. It reacts to taps on specific keys: clearing
 * the cache, resetting tutorials, push-news opt-in, a third-party library list and a testing page.
 * It fills in the version and cache-size summaries, and passes a tracking opt-in change on to
 * analytics, push and deep-link services. It listens to the default SharedPreferences from
 * onCreate until onDestroy. The version preference gets a DebugClickListener, which shares
 * clickCount with this fragment and calls appendDebugInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import elleria.ui.settings.ActivitySettings;
import elleria.ui.thirdlibraries.ThirdLibrariesActivity;

public abstract class SettingsFragmentBase extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Tap counter read and reset by DebugClickListener; it starts at zero for each fragment
	 * instance.
	 */
	int clickCount = 0;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		addPreferencesFromResource(2132148228);
		// Registration is paired with the unregister call in onDestroy; without it, the fragment
		// would keep receiving changes after it is destroyed.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		// Keys are compared with string resources in turn, and the first match wins; every path,
		// matched or not, ends by delegating to super.
		String key = preference.getKey();
		if (TextUtils.isEmpty(key)) {
			return super.onPreferenceTreeClick(preferenceScreen, preference);
		}
		if (key.equals(getString(2131886733))) {
			((ActivitySettings) getActivity()).showMessage(getString(2131886723));
			CacheCleaner.clearCache(getActivity().getApplicationContext(), false);
			// Recomputes the summary right after clearing, so the displayed size matches the
			// emptied cache.
			updateCacheSize();
		} else if (key.equals(getString(2131886737))) {
			((ActivitySettings) getActivity()).showMessage(getString(2131886724));
			PreferenceHelper.batchMode = true;
			// Removing both flags makes both tutorials count as unseen again;
			// TutorialDismissListener sets the drawer flag back to true on dismissal.
			PreferenceHelper.remove(getActivity(), "pref_tuto_prgdetail_seen");
			PreferenceHelper.remove(getActivity(), "pref_tuto_drawer_seen");
			PreferenceHelper.commitEdits();
		} else if (key.equals(getString(2131886736))) {
			Context applicationContext = getActivity().getApplicationContext();
			// The toggle state has already changed when the tap arrives, so checked means
			// subscribe and unchecked means unsubscribe.
			if (((TwoStatePreference) preference).isChecked()) {
				PushHelper.subscribeSegment(applicationContext, "is_optin_push_news");
			} else {
				PushHelper.unsubscribeSegment(applicationContext, "is_optin_push_news");
			}
		} else if (key.equals(getString(2131886739))) {
			startActivity(new Intent(getActivity(), ThirdLibrariesActivity.class));
		} else if (key.equals(getString(2131886728))) {
			// Removes ".dev" from the package string; "com.example.tvguide" contains none, so the
			// URL ends in ".../testing/com.example.tvguide".
			startActivity(ActivityIntents.viewUriIntent(getActivity(), Uri.parse("https://play.google.com/apps/testing/" + "com.example.tvguide".replace(".dev", ""))));
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		// Stops when the fragment is no longer attached, since later steps need its activity and
		// resources.
		if (!isAdded()) {
			return;
		}
		updateCacheSize();
		final Activity activity = getActivity();
		if (activity != null) {
			Preference versionPreference = findPreference(getString(2131886725));
			String str = "";
			// Builds a premium suffix; for example, premiumLevel 2 gives " - Premium (PL)" and any
			// level outside 0 to 4 gives "ND", while non-premium leaves the suffix empty.
			if (AdsConfig.isPremium()) {
				StringBuilder sb = new StringBuilder(" - Premium");
				sb.append(" (");
				switch (AdsConfig.premiumLevel) {
					case 0:
						str = "NP";
						break;
					case 1:
						str = "PT";
						break;
					case 2:
						str = "PL";
						break;
					case 3:
						str = "PS";
						break;
					case 4:
						str = "PO";
						break;
					default:
						str = "ND";
						break;
				}
				sb.append(str);
				sb.append(")");
				str = sb.toString();
			}
			if (versionPreference != null) {
				StringBuilder summary = new StringBuilder();
				// The summary reads as "versionName (buildNumber)" followed by the premium suffix,
				// if any.
				summary.append(AppConfig.getVersionName(activity));
				summary.append(" (");
				summary.append(AppConfig.getBuildNumber(activity));
				summary.append(")");
				summary.append(str);
				versionPreference.setSummary(summary.toString());
				versionPreference.setOnPreferenceClickListener(new DebugClickListener(this, activity));
			}
		}
		Preference pushNewsPreference = findPreference(getString(2131886736));
		// The instanceof check also skips a missing preference, since null is never an instance.
		if (pushNewsPreference instanceof TwoStatePreference) {
			((TwoStatePreference) pushNewsPreference).setChecked(PushHelper.isSegmentSubscribed(getActivity().getApplicationContext(), "is_optin_push_news"));
		}
		Resources resources = getResources();
		int horizontalPadding = resources.getDimensionPixelSize(2131165593);
		int verticalPadding = resources.getDimensionPixelSize(2131165594);
		ListView listView = (ListView) view.findViewById(16908298);
		if (listView != null) {
			// Turning off clipping lets list items scroll into the padding instead of being cut
			// off at its edge.
			listView.setClipToPadding(false);
			listView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		Activity activity = getActivity();
		// Reacts only to the tracking opt-in key; a missing value counts as opted in because the
		// default is true.
		if (activity != null && key.equals(getString(2131886740))) {
			boolean optedIn = sharedPreferences.getBoolean(key, true);
			Context applicationContext = activity.getApplicationContext();
			AnalyticsTracker.enableTracking(applicationContext, optedIn);
			PushHelper.setOptedIn(applicationContext, optedIn);
			Deeplink.getInstance().syncTrackingOptIn(applicationContext);
			// unused argument array
			(new Object[1])[0] = optedIn;
		}
	}

	private void updateCacheSize() {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		Preference cacheSizePreference = findPreference(getString(2131886733));
		if (cacheSizePreference != null) {
			long cacheSize = CacheCleaner.getCacheSize(activity.getApplicationContext());
			// Above 2048, the size is divided by 1024 and labelled " Mo": 3072 becomes format(3.0)
			// + " Mo", while exactly 2048 stays "2048 Ko".
			if (cacheSize > 2048) {
				Object[] objArr = new Object[1];
				StringBuilder sb = new StringBuilder();
				double d = (double) cacheSize;
				Double.isNaN(d);
				sb.append(IntUtils.format(d / 1024.0));
				sb.append(" Mo");
				objArr[0] = sb.toString();
				cacheSizePreference.setSummary(getString(2131886742, objArr));
				return;
			}
			cacheSizePreference.setSummary(getString(2131886742, cacheSize + " Ko"));
		}
	}

	/**
	 * Writes each debug entry as "key : value" followed by a blank line. The entries come from a
	 * HashMap, so their order is unspecified. The push identifier is left out when it is null.
	 */
	public final void appendDebugInfo(StringBuilder sb) {
		Context applicationContext = getActivity().getApplicationContext();
		HashMap hashMap = new HashMap();
		hashMap.put("user-agent", UserAgentInterceptor.buildUserAgent(applicationContext, 2131886241));
		String installationId = PushHelper.getInstallationId();
		if (installationId != null) {
			hashMap.put("push-identifier", installationId);
		}
		hashMap.put("firebase-instance-id", FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getId());
		for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
			sb.append(entry.getKey());
			sb.append(" : ");
			sb.append(entry.getValue());
			sb.append("\n\n");
		}
	}
}
