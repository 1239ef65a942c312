/*
 * Models the navigation config parsed with Gson: sections of menu groups and items, themes,
 * analytics tags and display filters. A menu item is shown only when its id is a known route and
 * each of its filters can be resolved. Filters compare a value computed from session or device
 * state against their allowed conditions, and can point to a fail action and to a filter they
 * depend on. NavigationSection.findMenuItem walks the tree to find a visible item by id, and
 * Theme.merge fills a theme's gaps from a default.
 */
package elleria.library.model.init;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import unnamed.DeviceType;
import unnamed.AdsConfig;
import java.util.HashMap;
import unnamed.BaseApplication;
import unnamed.FilterNavigation;
import unnamed.SessionLogout;

@Keep
public abstract class NavigationCommon {

    public NavigationCommon.NavigationSection Main;

    public NavigationCommon.NavigationSection Account;

    public NavigationCommon.Theme DefaultTheme;



    @Keep
    public static class Analytics {

        @SerializedName("view")
        public String View;

        @SerializedName("event")
        public NavigationCommon.Analytics.Event Event;


        @Keep
        public static class Event {

            @SerializedName("category")
            public String Category;

            @SerializedName("action")
            public String Action;

            @SerializedName("label")
            public String Label;

            /**
             * Joins the three parts with slashes; a missing part shows as "null", e.g.
             * "video/play/null".
             */
            @Override
            public String toString() {
                return Category + "/" + Action + "/" + Label;
            }
        }
    }

    @Keep
    public static abstract class FilterCommon {


        @SerializedName("type")
        public String Type;

        @SerializedName("conditions")
        public String[] Conditions;

        @SerializedName("fail_action")
        public NavigationCommon.FilterCommon.FailAction FailAction;

        @SerializedName("depend_filter")
        public FilterNavigation DependFilter;

        /**
         * Returns null when the conditions already hold; otherwise the dependency's fail action
         * comes first, then this filter's own, then null. For example, a logged-out user on an
         * "account" filter requiring "connected" gets the dependency's action if the dependency
         * also fails, else this filter's FailAction.
         */
        public NavigationCommon.FilterCommon.FailAction getFailActionIfNeeded(Context cxt){

            if(conditionAreRespected(cxt))
                return null;

            //search recursively the first depend that need to be solve
            if(DependFilter != null) {

                NavigationCommon.FilterCommon.FailAction result = DependFilter.getFailActionIfNeeded(cxt);

                if(result != null)
                    return result;
            }

            //if all depends are ok, return the filter failaction, if any
            if(FailAction != null)
                return FailAction;


            //not need to resolve something
            return null;
        }

        /**
         * Unlike getFailActionIfNeeded, a filter counts as resolvable when it has a FailAction
         * even if its conditions fail, because the user can be sent to fix them; without one it
         * passes only when the conditions hold. A dependency without a resolution blocks
         * everything.
         */
        public boolean hasResolution(Context cxt){

            //if one depend is not solved, current value will not be accessible
            if(DependFilter != null && !DependFilter.hasResolution(cxt))
                return false;

            //if fail action is filed, we can go to the appropriate screen to solve conditions
            if(FailAction != null)
                return true;

            //all depend (if not null) have resolve and no fail action, check if condition are met
            return conditionAreRespected(cxt);
        }

        /**
         * The value is only computed when there are conditions, so a filter with a null Type and
         * no conditions passes; with conditions, an unknown Type yields null and fails.
         */
        private boolean conditionAreRespected(Context cxt){

            //no condition, return true
            if(Conditions == null || Conditions.length == 0)
                return true;

            String currentValue = getValuesForType(cxt);

            //can't compute the value so not ok by default
            if(currentValue == null)
                return false;

            //if condition list doesn't contains current value, they are not ok
            if(!Arrays.asList(Conditions).contains(currentValue))
                return false;

            return true;
        }

        /**
         * Switching on a null Type throws, so Type must be set whenever conditions are checked.
         * Unmatched types and unlisted device types give null, and Tab_9 and Tab_10 both map to
         * "tablet_large".
         */
        public String getValuesForType(Context cxt){

            switch (Type){
                case "account":
                    return SessionLogout.getSession(cxt).isLoggedIn() ? "connected" : "disconnected" ;

                case "premium":
                    return AdsConfig.isPremium() ? "active" : "inactive" ;

                case "device":

                    DeviceType deviceType = DeviceType.getDeviceType(cxt);

                    switch (deviceType){
                        case Smartphone:
                            return "smartphone";

                        case Tab_7:
                            return "tablet_small";

                        case Tab_10:
                        case Tab_9:
                            return "tablet_large";

                        default:
                            return null;
                    }
            }

            return null;
        }

        @Keep
        public static class FailAction {

            @SerializedName("id")
            public String Id;

            @SerializedName("label")
            public String Label;

            @SerializedName("button")
            public NavigationCommon.FilterCommon.FailAction.Button Button;

            @Keep
            public static class Button {

                @SerializedName("id")
                public String Id;

                @SerializedName("label")
                public String Label;
            }
        }
    }

    @Keep
    public static class MenuGroup {

        @SerializedName("label")
        public String Label;

        @SerializedName("theme")
        public NavigationCommon.Theme ThemeGroup;

        @SerializedName("items")
        public ArrayList<NavigationCommon.MenuItem> Items;
    }

    @Keep
    public static class MenuItem {

        @SerializedName("id")
        public String Id;

        public String parentSectionId;

        @SerializedName("label")
        public String Label;

        @SerializedName("link")
        public String Link;

        @SerializedName("image")
        public String Image;

        @SerializedName("theme")
        public NavigationCommon.Theme ThemeItem;

        @SerializedName("analytics")
        public NavigationCommon.Analytics Analytics;

        @SerializedName("attributes")
        public HashMap<String, String> Attributes;

        @SerializedName("filters")
        public ArrayList<FilterNavigation> Filters;

        @SerializedName("items")
        public ArrayList<NavigationCommon.MenuItem> Items;


        /**
         * Hidden when the route registry has no route for Id; with no filters it is visible,
         * otherwise every filter must report hasResolution, so one unresolvable filter hides it.
         */
        public boolean isVisible(Context cxt){

            if(!isKnow(cxt, Id))
               return false;

            if(Filters == null || Filters.isEmpty())
                return true;

            for(FilterNavigation filter : Filters) {

                if(!filter.hasResolution(cxt))
                    return false;
            }

            return true;
        }

        /**
         * Returns the fail action of the first filter, in list order, that needs one, or null when
         * none do or Filters is null.
         */
        public NavigationCommon.FilterCommon.FailAction needResolution(Context cxt){

            if(Filters == null)
                return null;

            for(FilterNavigation filter : Filters) {

                NavigationCommon.FilterCommon.FailAction fail = filter.getFailActionIfNeeded(cxt);

                if(fail != null)
                    return fail;
            }

            return null;
        }

        /**
         * Requires the application context to be a BaseApplication; the cast fails otherwise.
         */
        private boolean isKnow(Context cxt, String Id){

            return ((BaseApplication)cxt.getApplicationContext()).getRouteRegistry().hasRoute(Id);
        }

        /**
         * Looks up the route for id in the same registry and asks it for the icon resource of that
         * id.
         */
        public int getResourceImage(Context cxt, String id){

            return ((BaseApplication)cxt.getApplicationContext()).getRouteRegistry()
                    .getRoute(id).getIconRes(id);

        }


    }

    @Keep
    public static class NavigationSection {

        @SerializedName("menu")
        public ArrayList<NavigationCommon.MenuGroup> Menu;

        @SerializedName("theme")
        public NavigationCommon.Theme Theme;


        /**
         * Searches groups in order; only visible top-level items are examined, and their sub-items
         * are searched only when the parent is visible. Ids match case-insensitively and a
         * top-level item is checked before its children. A found sub-item gets parentSectionId set
         * to its parent's id, which changes the shared menu object. Menu and each group's Items
         * must be non-null; returns null when nothing matches.
         */
        public NavigationCommon.MenuItem findMenuItem(Context cxt, String id){

            NavigationCommon.MenuItem res = null;

            for(NavigationCommon.MenuGroup group : Menu){

                for(NavigationCommon.MenuItem item : group.Items){

                    if(item.isVisible(cxt)) {

                        if (id.equalsIgnoreCase(item.Id)) {
                            res = item;
                            break;
                        }

                        if (item.Items != null) {

                            for (NavigationCommon.MenuItem sublink : item.Items) {

                                if (id.equalsIgnoreCase(sublink.Id)) {

                                    if(sublink.isVisible(cxt)) {

                                        sublink.parentSectionId = item.Id;
                                        res = sublink;
                                        // This break leaves only the sub-item loop; the res checks
                                        // below end the item and group loops.
                                        break;

                                    }
                                }
                            }
                        }
                    }

                    //if menu is found, break
                    if(res != null)
                        break;
                }

                //if menu is found, break
                if(res != null)
                    break;
            }

            return res;
        }

    }

    @Keep
    public static class Theme implements Cloneable {

        @SerializedName("color-background")
        public String BackgroundColor;

        @SerializedName("color-background-selected")
        public String BackgroundColorSelected;

        @SerializedName("color-background-disabled")
        public String BackgroundColorDisabled;

        @SerializedName("color-image")
        public String ImageColor;

        @SerializedName("color-image-disabled")
        public String ImageColorDisabled;

        @SerializedName("color-image-selected")
        public String ImageColorSelected;

        @SerializedName("tinted-image")
        public Boolean TintedImage;

        @SerializedName("color-label")
        public String LabelColor;

        @SerializedName("color-label-selected")
        public String LabelColorSelected;

        @SerializedName("color-label-disabled")
        public String LabelColorDisabled;

        /**
         * Shallow copy via Object.clone; because Theme is Cloneable the catch is not expected to
         * run, and if it did null would be returned. merge changes the theme it is called on, so
         * cloning first keeps the source theme intact.
         */
        @Override
        public NavigationCommon.Theme clone() {

            NavigationCommon.Theme theme = null;

            try {
                theme = (NavigationCommon.Theme) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace(System.err);
            }

            return theme;
        }

        /**
         * Fills, in place, each color that is null or empty from defaultTheme, and TintedImage
         * only when null, then returns this; e.g. LabelColor "" with a default of "#FFFFFF"
         * becomes "#FFFFFF". defaultTheme must be non-null, and values already set are never
         * overwritten.
         */
        public NavigationCommon.Theme merge(NavigationCommon.Theme defaultTheme) {

            if(TextUtils.isEmpty(BackgroundColor))
                BackgroundColor = defaultTheme.BackgroundColor;

            if(TextUtils.isEmpty(BackgroundColorSelected))
                BackgroundColorSelected = defaultTheme.BackgroundColorSelected;

            if(TextUtils.isEmpty(BackgroundColorDisabled))
                BackgroundColorDisabled = defaultTheme.BackgroundColorDisabled;

            if(TextUtils.isEmpty(ImageColor))
                ImageColor = defaultTheme.ImageColor;

            if(TextUtils.isEmpty(ImageColorSelected))
                ImageColorSelected = defaultTheme.ImageColorSelected;

            if(TextUtils.isEmpty(ImageColorDisabled))
                ImageColorDisabled = defaultTheme.ImageColorDisabled;

            if(TintedImage == null)
                TintedImage = defaultTheme.TintedImage;

            if(TextUtils.isEmpty(LabelColor))
                LabelColor = defaultTheme.LabelColor;

            if(TextUtils.isEmpty(LabelColorSelected))
                LabelColorSelected = defaultTheme.LabelColorSelected;

            if(TextUtils.isEmpty(LabelColorDisabled))
                LabelColorDisabled = defaultTheme.LabelColorDisabled;

            return this;
        }
    }
}
