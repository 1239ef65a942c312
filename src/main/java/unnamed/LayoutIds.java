/*
 * Integer constants named for notification templates, notification action layouts and native ad
 * layouts. All are fixed at declaration except native_dfp, which the static block sets.
 */
package unnamed;

public final class LayoutIds {
	public static final int notification_template_part_chronometer = 2131558621;
	public static final int notification_media_action = 2131558610;

	public static final int notification_template_big_media = 2131558612;
	public static final int notification_template_media_custom = 2131558620;
	public static final int layout_nativead = 2131558561;
	public static final int notification_template_part_time = 2131558622;

	public static final int notification_media_cancel_action = 2131558611;
	public static final int notification_template_big_media_narrow = 2131558614;
	public static final int notification_action_tombstone = 2131558609;
	public static final int notification_template_lines_media = 2131558618;
	public static final int notification_template_media = 2131558619;
	public static final int notification_action = 2131558608;
	public static final int notification_template_custom_big = 2131558616;

	public static final int notification_template_big_media_custom = 2131558613;
	public static final int notification_template_icon_group = 2131558617;
	public static final int notification_template_big_media_narrow_custom = 2131558615;

	static {
		// Writing native_dfp before its declaration is legal Java because the block only assigns
		// the blank final and never reads it; it must be assigned exactly once.
		native_dfp = 2131558607;
	}

	public static final int native_dfp;
}
