package elleria.library.model.init;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A labelled group of menu items with an optional theme.
 */
@Keep
public class NavigationCommon$MenuGroup {

    @SerializedName("label")
    public String Label;

    @SerializedName("theme")
    public NavigationCommon$Theme ThemeGroup;

    @SerializedName("items")
    public ArrayList<NavigationCommon$MenuItem> Items;
}
