/*
 * Declares public static final int constants named after compat button and notification
 * dimensions, in two runs of consecutive values. The class holds no other state and has no
 * methods.
 */
package unnamed;

public final class DimensionResources {

    // COMPAT
    public static final int compat_button_inset_horizontal_material = 2131165387;
    public static final int compat_button_inset_vertical_material = 2131165388;
    public static final int compat_button_padding_horizontal_material = 2131165389;
    public static final int compat_button_padding_vertical_material = 2131165390;
    public static final int compat_control_corner_material = 2131165391;

    // NOTI
    public static final int notification_action_icon_size = 2131165529;
    public static final int notification_action_text_size = 2131165530;
    public static final int notification_big_circle_margin = 2131165531;
    public static final int notification_content_margin_start = 2131165532;
    public static final int notification_large_icon_height = 2131165533;
    public static final int notification_large_icon_width = 2131165534;
    public static final int notification_main_column_padding_top = 2131165535;
    public static final int notification_media_narrow_margin = 2131165536;
    public static final int notification_right_icon_size = 2131165537;
    public static final int notification_right_side_padding_top = 2131165538;
    public static final int notification_small_icon_background_padding = 2131165539;
    public static final int notification_small_icon_size_as_large = 2131165540;
    /**
     * Left without an initializer and assigned in the static block, so unlike its neighbours it is
     * not a compile-time constant. Classes that use it read the value at run time instead of
     * having it copied in when they compile.
     */
    public static final int notification_subtext_size;
    public static final int notification_top_pad = 2131165542;
    public static final int notification_top_pad_large_text = 2131165543;

    static {
        // Fills the gap between the two neighbouring values, keeping the notification run
        // consecutive.
        notification_subtext_size = 2131165541;
    }
}
