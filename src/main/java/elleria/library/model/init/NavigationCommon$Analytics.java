package elleria.library.model.init;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Analytics data for a menu item: a view name and an optional event.
 */
@Keep
public class NavigationCommon$Analytics {

    @SerializedName("view")
    public String View;

    @SerializedName("event")
    public NavigationCommon$Analytics$Event Event;

}
