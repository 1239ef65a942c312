/*
 * Launches URLs in a Custom Tabs package picked by CustomTabsPackageResolver, and keeps a bound
 * client and a lazily opened session for that package. bindService creates a CustomTabsConnection
 * that calls back into this object's connected and disconnected methods, which set or clear the
 * client. getSession opens a session only while a client is held. unbindService releases the
 * connection and clears all three fields, so a later bindService starts fresh.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;

public final class CustomTabsHelper implements CustomTabsConnectionCallback {
	private CustomTabsServiceConnection connection;
	private CustomTabsClient client;
	private CustomTabsSession session;

	/**
	 * Returns false without launching when no package resolves; otherwise it pins the intent to
	 * that package before launching.
	 */
	public static boolean launchCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
		String packageName = CustomTabsPackageResolver.resolve(activity);
		if (packageName == null) {
			return false;
		}
		customTabsIntent.intent.setPackage(packageName);
		customTabsIntent.launchUrl(activity, uri);
		return true;
	}

	public static boolean launchCustomTabCompat(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
		return CustomTabsHelper.launchCustomTab(activity, customTabsIntent, uri);
	}

	/**
	 * Does nothing unless a connection exists, so calling it twice is harmless.
	 */
	public final void unbindService(Activity activity) {
		if (this.connection != null) {
			activity.unbindService(this.connection);
			this.client = null;
			this.session = null;
			this.connection = null;
		}
	}

	/**
	 * Returns null while disconnected and drops any old session; otherwise it creates one session
	 * on first call and reuses it afterwards.
	 */
	public final CustomTabsSession getSession() {
		if (this.client == null) {
			this.session = null;
		} else if (this.session == null) {
			this.session = this.client.newSession(null);
		}

		return this.session;
	}

	/**
	 * Skips binding when a client is already connected or no package resolves.
	 */
	public final void bindService(Activity activity) {
		if (this.client != null) {
			return;
		}
		String packageName = CustomTabsPackageResolver.resolve(activity);
		if (packageName == null) {
			return;
		}

		this.connection = new CustomTabsConnection(this);
		CustomTabsClient.bindCustomTabsService(activity, packageName, this.connection);
	}

	@Override
	public final void onCustomTabsServiceConnected(CustomTabsClient client) {
		this.client = client;
		// Warms up the connected service with flags 0 as soon as the client arrives.
		this.client.warmup(0L);
	}

	@Override
	public final void onCustomTabsServiceDisconnected() {
		this.client = null;
		this.session = null;
	}
}
