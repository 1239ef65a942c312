/*
 * Integer constants named for notification views, layout keywords and native ad views, looked up
 * by name elsewhere. Most are fixed at their declaration. The three native ad fields at the end
 * are blank finals that get their values only in the static initializer, so they are not
 * compile-time constants like the rest. Entries follow no grouping, so check for an existing name
 * before adding one.
 */
package unnamed;

public final class NotificationIds {
	public static final int right_icon = 2131362280;
	public static final int blocking = 2131361914;
	public static final int auto = 2131361904;
	public static final int action_container = 2131361864;
	public static final int async = 2131361898;
	public static final int normal = 2131362194;
	public static final int time = 2131362365;
	public static final int tag_transition_group = 2131362352;
	public static final int icon = 2131362085;
	public static final int action_divider = 2131361866;
	public static final int adjust_height = 2131361891;
	public static final int top = 2131362378;
	public static final int icon_only = 2131362087;
	public static final int end_padder = 2131362031;
	public static final int status_bar_latest_event_content = 2131362338;
	public static final int cancel_action = 2131361938;
	public static final int native_subtitle = 2131362183;
	public static final int italic = 2131362101;
	public static final int notification_main_column_container = 2131362197;
	public static final int dark = 2131362006;
	public static final int icon_group = 2131362086;
	public static final int actions = 2131361878;
	public static final int forever = 2131362074;
	public static final int wide = 2131362408;
	public static final int right_side = 2131362281;
	public static final int media_actions = 2131362129;
	public static final int chronometer = 2131361964;
	public static final int line3 = 2131362117;
	public static final int adjust_width = 2131361892;
	public static final int left = 2131362111;
	public static final int end = 2131362030;
	public static final int line1 = 2131362116;
	public static final int notification_background = 2131362195;
	public static final int title = 2131362367;
	public static final int standard = 2131362335;
	public static final int info = 2131362097;
	public static final int text2 = 2131362354;
	public static final int bottom = 2131361916;
	public static final int start = 2131362336;
	public static final int notification_main_column = 2131362196;
	public static final int text = 2131362353;
	public static final int action0 = 2131361856;
	public static final int action_text = 2131361873;
	public static final int action_image = 2131361867;
	public static final int light = 2131362114;
	public static final int none = 2131362193;
	public static final int right = 2131362279;
	/**
	 * These three have no initializer; Java requires the static block below to assign each exactly
	 * once, or the class won't compile.
	 */
	public static final int native_image;
	public static final int native_body;
	public static final int native_title;

	static {
		// Order within the block doesn't matter, because none of the three values depends on
		// another.
		native_body = 2131362181;
		native_image = 2131362182;
		native_title = 2131362184;
	}
}
