package elleria.library.model.init;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the operation's default theme.
 */
@Keep
public class Operation$OperationThemes {

    @SerializedName("default")
    public Operation$OperationTheme Default;
}
