package elleria.library.model.init;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Analytics event; toString joins the parts with slashes, printing "null" for any missing part.
 */
@Keep
public class NavigationCommon$Analytics$Event {

    @SerializedName("category")
    public String Category;

    @SerializedName("action")
    public String Action;

    @SerializedName("label")
    public String Label;

    @Override
    public String toString() {
        return Category + "/" + Action + "/" + Label;
    }
}
