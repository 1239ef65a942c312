package elleria.library.model.init;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Action offered when a filter's conditions are not met, with an optional button.
 */
@Keep
public class NavigationCommon$FilterCommon$FailAction {

    @SerializedName("id")
    public String Id;

    @SerializedName("label")
    public String Label;

    @SerializedName("button")
    public NavigationCommon$FilterCommon$FailAction$Button Button;
}
