package elleria.library.model.init;

import android.content.Context;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.BaseApplication;
import unnamed.FilterNavigation;

/**
 * Menu entry; parentSectionId is not read from JSON and is set only when the item is found as a
 * sub-item.
 */
@Keep
public class NavigationCommon$MenuItem {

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
    public NavigationCommon$Theme ThemeItem;

    @SerializedName("analytics")
    public NavigationCommon$Analytics Analytics;

    @SerializedName("attributes")
    public HashMap<String, String> Attributes;

    @SerializedName("filters")
    public ArrayList<FilterNavigation> Filters;

    @SerializedName("items")
    public ArrayList<NavigationCommon$MenuItem> Items;


    /**
     * An id the route registry does not know hides the item whatever its filters say; with no
     * filters a known item is always visible.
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
     * Returns the first fail action across filters in list order, or null when none is needed.
     */
    public NavigationCommon$FilterCommon$FailAction needResolution(Context cxt){

        if(Filters == null)
            return null;

        for(FilterNavigation filter : Filters) {

            NavigationCommon$FilterCommon$FailAction fail = filter.getFailActionIfNeeded(cxt);

            if(fail != null)
                return fail;
        }

        return null;
    }

    private boolean isKnow(Context cxt, String Id){

        return ((BaseApplication)cxt.getApplicationContext()).getRouteRegistry().isKnown(Id);
    }

    /**
     * The route for the id is looked up and used directly, so an unknown id throws.
     */
    public int getResourceImage(Context cxt, String id){

        return ((BaseApplication)cxt.getApplicationContext()).getRouteRegistry()
                .getRoute(id).getImageResource(id);

    }


}
