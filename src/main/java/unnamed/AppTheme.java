/*
 * Keeps process-wide static theme and navigation state and paints it onto toolbars, tabs and menu
 * icons. Navigation and named operations live in static fields, and their setters send local
 * broadcasts so that listeners can refresh. A default theme is built once from colour resources.
 * It serves as the fallback whenever a null theme is passed in, and it is merged into each
 * operation's own theme when that operation is stored. An operation's theme is only returned while
 * the operation is active, which needs the feature flag, a smartphone in portrait orientation and
 * the current time inside its date range.
 */
package unnamed;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.ContextCompat;
import elleria.R;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import java.util.HashMap;

import elleria.library.model.init.NavigationCommon;
import elleria.library.model.init.Operation;

public final class AppTheme {
    /**
     * Null until setNavigationState is called; loadNavigation and getNavigationSection both test
     * for that.
     */
    private static MainNavigation navigationState;

    /**
     * Operations keyed by name; a key stored with a null value still makes the map non-empty but
     * never counts as active.
     */
    public static HashMap<String, Operation> operations = new HashMap<>();
    /**
     * Built lazily by initDefaultTheme, which every method reading this field calls first.
     */
    private static Operation.OperationTheme defaultTheme;

    /**
     * Starts the initial load through the application context with the given source and a fixed 1;
     * once a navigation state exists the call does nothing.
     */
    public static void loadNavigation(Context context, String source) {
        // only loaded while no navigation has been set
        if (navigationState == null)
            InitLoadStarter.INSTANCE.startInitLoad(context.getApplicationContext(), source, 1);
    }

    /**
     * Returns 0 for null or empty input; otherwise a missing leading '#' is added, so "336699" and
     * "#336699" parse to the same colour, and Color.parseColor throws IllegalArgumentException for
     * text it cannot read.
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color))
            return 0;
        return Color.parseColor(color.charAt(0) != '#' ? "#" + color : color);
    }

    public static ColorStateList buildColorStateList(String defaultIconsColor, String selectedIconsColor, String disabledIconsColor) {
        int selectedColor = parseColor(selectedIconsColor);
        int disabledColor = parseColor(disabledIconsColor);
        int defaultColor = parseColor(defaultIconsColor);
        // ColorStateList uses the first spec that matches the view's state, so order sets
        // priority: a pressed item shows the selected colour even when disabled, and the empty
        // spec, which matches any state, has to stay last as the default.
        int[][] sateStates = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_checked},
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_activated},
                new int[]{android.R.attr.state_focused},
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        };
        // One colour per spec in the same order: the five interactive states share the selected
        // colour, then disabled, then default.
        int[] stateColors = new int[]{
                selectedColor,
                selectedColor,
                selectedColor,
                selectedColor,
                selectedColor,
                disabledColor,
                defaultColor
        };
        return new ColorStateList(sateStates, stateColors);
    }

    /**
     * Index 1 maps to the main section and 2 to the account section; any other index, or no
     * navigation loaded yet, gives null.
     */
    public static NavigationCommon.NavigationSection getNavigationSection(int index) {
        if (navigationState == null)
            return null;
        switch (index) {
            case 1:
                return navigationState.Main;
            case 2:
                return navigationState.Account;
        }
        return null;
    }


    public static void setNavigationState(Context context, MainNavigation newState) {
        navigationState = newState;

        // Broadcast on every call, even when the new state is the same object as the old one.
        Intent intent = new Intent("action-navigation-change");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void setOperation(Context context, Operation operation, String name) {
        // Built first so defaultTheme is not null when merged below.
        initDefaultTheme(context);
        // Compared by reference, so storing the same Operation object again sends no broadcast,
        // while a new but equal object does.
        boolean changed = operations.get(name) != operation;
        operations.put(name, operation);
        if (operation != null) {

            // completes the operation theme with the default theme values
            if (operation.Themes != null) {
                // The merged result replaces Default, so getOperationTheme later returns the
                // completed theme.
                Operation.OperationTheme operationTheme = operation.Themes.Default;
                operation.Themes.Default = operationTheme.merge(defaultTheme);
            }

        }

        if (changed) {
            Intent intent = new Intent("action-operation-change");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static boolean isOperationActive(Context context, String name) {
        initDefaultTheme(context);
        if (operations.isEmpty())
            return false;

        // When isSmartphoneLandscape is false no operation is active, whatever its dates.
        if (isSmartphoneLandscape(context)) {
            Operation operation = operations.get(name);
            // the operation is only active within its date range
            if (operation != null) {
                // Seconds since the epoch, and both bounds are inclusive: with DateBegin 1000 and
                // DateEnd 2000, a time of exactly 2000 still counts as active.
                long currentTime = System.currentTimeMillis() / 1000L;
                if (currentTime >= operation.DateBegin
                        && currentTime <= operation.DateEnd)
                    return true;
            }
        }

        return false;
    }

    /**
     * Returns null when the operation is inactive or has no themes; the apply methods treat null
     * as the default theme.
     */
    public static Operation.OperationTheme getOperationTheme(Context context, String name) {
        initDefaultTheme(context);
        if (isOperationActive(context, name)) {
            Operation operation = operations.get(name);
            if (operation.Themes == null)
                return null;

            return operation.Themes.Default;
        }

        return null;
    }

    /**
     * True only when the feature flag is on, the device type is smartphone and the configuration
     * reports portrait orientation.
     */
    public static boolean isSmartphoneLandscape(Context context) {
        return FeatureFlags.isEnabled()
                && DeviceType.getDeviceType(context) == DeviceType.Smartphone
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void applyToolbarTheme(BaseActivity activity, Operation.OperationTheme themeCommon) {
        initDefaultTheme(activity);
        if (themeCommon == null)
            themeCommon = defaultTheme;
        final Toolbar toolbar = ((Toolbar) activity.findViewById(R.id.toolbar));
        if (toolbar != null) {
            // Logo and icon tinting happen only when the theme asks for tinted images; the
            // background and bar colours below apply in both cases.
            if (themeCommon.TintedImage) {
                // logo
                final ImageView logo = (ImageView)toolbar.findViewById(R.id.toolbar_logo);
                if (logo != null) {
                    int logoTint = parseColor(themeCommon.LogoColor);
                    // parseColor gives 0 for the default "#00000000", so the default theme shows
                    // the untinted logo_tl drawable, while any non-zero tint recolours logo_nav
                    // instead.
                    if (logoTint != 0)
                        logo.setImageDrawable(TintUtils.tintDrawable(ContextCompat.getDrawable(activity, R.drawable.logo_nav), logoTint));
                    else
                        logo.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.logo_tl));
                }
                // icons colors
                final Drawable overFlowDrawable = toolbar.getOverflowIcon();
                if (overFlowDrawable != null)
                    toolbar.setOverflowIcon(TintUtils.tintDrawable(overFlowDrawable, parseColor(themeCommon.IconsColor)));
                final Drawable navigationDrawable = toolbar.getNavigationIcon();
                // A DrawerArrowDrawable is recoloured in place; any other navigation icon is replaced
                // by a tinted copy.
                if (navigationDrawable instanceof DrawerArrowDrawable)
                    ((DrawerArrowDrawable)navigationDrawable).setColor(parseColor(themeCommon.MenuColor));
                else if (navigationDrawable != null)
                    toolbar.setNavigationIcon(TintUtils.tintDrawable(navigationDrawable, parseColor(themeCommon.MenuColor)));
            }
            // colors
            toolbar.setBackgroundColor(parseColor(themeCommon.BackgroundColor));
            // Navigation bar and status bar colours are set only when the toolbar exists; the
            // status bar call needs API 21, where Window.setStatusBarColor was added.
            activity.setNavigationBarColor2(parseColor(themeCommon.NavigationBarColor));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                activity.getWindow().setStatusBarColor(parseColor(themeCommon.StatusBarColor));
            }
        }
    }

    public static void applyTabTheme(TabLayout tabLayout, BaseActivity activity, Operation.OperationTheme themeCommon) {
        initDefaultTheme(activity);
        if (themeCommon == null)
            themeCommon = defaultTheme;
        tabLayout.setBackgroundColor(parseColor(themeCommon.IndicatorBackgroundColor));
        tabLayout.setSelectedTabIndicatorColor(parseColor(themeCommon.IndicatorLineColor));
        // Default and disabled tabs both use IndicatorTextColor; only the selected states take
        // IndicatorTextColorSelected.
        tabLayout.setTabTextColors(buildColorStateList(themeCommon.IndicatorTextColor, themeCommon.IndicatorTextColorSelected, themeCommon.IndicatorTextColor));
    }

    public static void applyMenuIconsTheme(BaseActivity activity, Operation.OperationTheme themeCommon) {
        initDefaultTheme(activity);
        if (themeCommon == null)
            themeCommon = defaultTheme;
        Toolbar toolbar = ((Toolbar) activity.findViewById(R.id.toolbar));
        // Without a toolbar in the layout there is no menu to tint.
        if (toolbar == null)
            return;
        final Menu menu = toolbar.getMenu();
        int count = menu.size();
        int iconColor = parseColor(themeCommon.IconsColor);
        for (int i = 0; i < count; i++) {
            final MenuItem item = menu.getItem(i);
            // Items without an icon are skipped, and each tinted icon gets the same colour in
            // every state.
            if (item.getIcon() != null)
                MenuItemCompat.setIconTintList(item, ColorStateList.valueOf(iconColor));
        }
    }

    /**
     * Passes null to both calls, so the default theme is applied.
     */
    public static void applyTheme(BaseActivity activity) {
        applyToolbarTheme(activity, null);
        applyMenuIconsTheme(activity, null);
    }

    /**
     * initializes the default theme from the application colors
     */
    public static void initDefaultTheme(Context context) {
        // Runs only once per process; the colours come from the context passed on that first call
        // and are not rebuilt later.
        if (defaultTheme == null) {
            // The mask drops the alpha byte, so a resource colour 0xFF336699 becomes "#336699",
            // which parses back as fully opaque.
            String defaultIndicatorLineColor = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, R.color.accentColorGrayDark)));
            String defaultMenuColor = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, R.color.navBarColor)));
            defaultTheme = new Operation.OperationTheme();
            defaultTheme.TintedImage = Boolean.TRUE;
            defaultTheme.IconsColor = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, R.color.menu_icons_tint_light)));
            defaultTheme.MenuColor = defaultMenuColor;
            // Parses to 0, which applyToolbarTheme reads as no logo tint.
            defaultTheme.LogoColor = "#00000000";
            defaultTheme.TextColor = defaultMenuColor;
            defaultTheme.BackgroundColor = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, R.color.backdrop)));
            defaultTheme.StatusBarColor = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, R.color.primaryColorDark)));
            defaultTheme.NavigationBarColor = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, R.color.primaryColorDark)));
            defaultTheme.IndicatorLineColor = defaultIndicatorLineColor;
            defaultTheme.IndicatorBackgroundColor = defaultMenuColor;
            defaultTheme.IndicatorTextColor = "#979797";
            defaultTheme.IndicatorTextColorSelected = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, R.color.tabSelectedColor)));
        }
    }
}
