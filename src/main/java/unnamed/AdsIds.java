/*
 * Integer constants named for ad configuration entries and a status-bar overflow string, with
 * ads_conf set in the static block.
 */
package unnamed;

public final class AdsIds {
	public static final int ads_conf_interstitial_alias = 2131886234;
	public static final int ads_conf;
	public static final int status_bar_notification_info_overflow = 2131886849;

	static {
		ads_conf = 2131886233;
	}
}
