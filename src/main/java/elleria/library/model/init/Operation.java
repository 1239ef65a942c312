package elleria.library.model.init;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Operation read from JSON; the date fields are longs, with no unit stated in this code.
 */
@Keep
public class Operation {

    @SerializedName("section")
    public String Section;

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
    public Operation$OperationThemes Themes;
}
