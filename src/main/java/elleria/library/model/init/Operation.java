/*
 * Describes a timed operation parsed with Gson from JSON with hyphenated keys: the section it
 * targets, start and end values, banner height, format and page ids, an exclusive flag and a set
 * of themes. OperationTheme fills its unset colors from another theme through merge, and
 * OperationThemes holds the theme stored under the "default" key.
 */
package elleria.library.model.init;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

@Keep
public class Operation {

    @SerializedName("section")
    public String Section;

    /**
     * Gson leaves these longs at 0 when the keys are absent, and the other primitives at 0 or
     * false likewise.
     */
    @SerializedName("date-start")
    public long DateBegin;

    @SerializedName("date-end")
    public long DateEnd;

    @SerializedName("banner-height")
    public int BannerHeight;

    @SerializedName("banner-format-id")
    public int BannerFormatId;

    @SerializedName("banner-page-id")
    public int BannerPageId;

    @SerializedName("exclusive")
    public boolean IsExclusive;

    @SerializedName("themes")
    public Operation.OperationThemes Themes;

    @Keep
    public static class OperationTheme {

        /**
         * A Boolean rather than boolean so that a missing value stays null and merge can tell it
         * apart from an explicit false.
         */
        @SerializedName("tinted-icons")
        public Boolean TintedImage;

        @SerializedName("color-icons")
        public String IconsColor;

        @SerializedName("color-icons-selected")
        public String IconsColorSelected;

        @SerializedName("color-menu-icon")
        public String MenuColor;

        @SerializedName("color-logo")
        public String LogoColor;

        @SerializedName("color-background")
        public String BackgroundColor;

        @SerializedName("color-statusbar")
        public String StatusBarColor;

        @SerializedName("color-navigationbar")
        public String NavigationBarColor;

        @SerializedName("color-text")
        public String TextColor;

        @SerializedName("color-text-selected")
        public String TextColorSelected;

        @SerializedName("color-indicator-line")
        public String IndicatorLineColor;

        @SerializedName("color-indicator-text")
        public String IndicatorTextColor;

        @SerializedName("color-indicator-text-selected")
        public String IndicatorTextColorSelected;

        @SerializedName("color-indicator-background")
        public String IndicatorBackgroundColor;

        /**
         * Copies each field from other only where this theme's value is null or an empty string,
         * then returns this, so the call changes the receiver and can be chained; e.g. IconsColor
         * null with other's "#000000" becomes "#000000" while a set TextColor stays. other must be
         * non-null. Each field is handled on its own, so the order of the checks does not matter.
         */
        public Operation.OperationTheme merge(Operation.OperationTheme other) {

            if(TintedImage == null)
                TintedImage = other.TintedImage;

            if(TextUtils.isEmpty(IconsColor))
                IconsColor = other.IconsColor;

            if(TextUtils.isEmpty(IconsColorSelected))
                IconsColorSelected = other.IconsColorSelected;

            if(TextUtils.isEmpty(MenuColor))
                MenuColor = other.MenuColor;

            if(TextUtils.isEmpty(LogoColor))
                LogoColor = other.LogoColor;

            if(TextUtils.isEmpty(BackgroundColor))
                BackgroundColor = other.BackgroundColor;

            if(TextUtils.isEmpty(StatusBarColor))
                StatusBarColor = other.StatusBarColor;

            if(TextUtils.isEmpty(NavigationBarColor))
                NavigationBarColor = other.NavigationBarColor;

            if(TextUtils.isEmpty(TextColor))
                TextColor = other.TextColor;

            if(TextUtils.isEmpty(TextColorSelected))
                TextColorSelected = other.TextColorSelected;

            if(TextUtils.isEmpty(IndicatorLineColor))
                IndicatorLineColor = other.IndicatorLineColor;

            if(TextUtils.isEmpty(IndicatorBackgroundColor))
                IndicatorBackgroundColor = other.IndicatorBackgroundColor;

            if(TextUtils.isEmpty(IndicatorTextColor))
                IndicatorTextColor = other.IndicatorTextColor;

            if(TextUtils.isEmpty(IndicatorTextColorSelected))
                IndicatorTextColorSelected = other.IndicatorTextColorSelected;

            return this;
        }
    }

    @Keep
    public static class OperationThemes {

        /**
         * Only the "default" key is read into this holder; Gson ignores other keys in the JSON
         * object.
         */
        @SerializedName("default")
        public Operation.OperationTheme Default;
    }
}
