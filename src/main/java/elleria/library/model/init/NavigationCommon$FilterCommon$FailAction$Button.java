package elleria.library.model.init;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Button shown with a fail action, identified by id.
 */
@Keep
public class NavigationCommon$FilterCommon$FailAction$Button {

    @SerializedName("id")
    public String Id;

    @SerializedName("label")
    public String Label;
}
