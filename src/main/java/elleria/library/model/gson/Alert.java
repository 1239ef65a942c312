/*
 * Gson model for one alert: its id, label, result count and creation time, read from the named
 * JSON keys.
 */
package elleria.library.model.gson;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Alert {
    @SerializedName("id")
    public int Id;

    @SerializedName("label")
    public String Title;

    @SerializedName("count")
    public int NbResult;

    @SerializedName("create_time")
    public long Timestamp;
}
