package elleria.library.model.init;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Per-item theme; fields left empty can be filled from a default with merge.
 */
@Keep
public class NavigationCommon$Theme implements Cloneable {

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
     * The copy is shallow, which is enough since all fields are strings or a Boolean. Returns null
     * if cloning fails.
     */
    @Override
    public NavigationCommon$Theme clone() {

        NavigationCommon$Theme theme = null;

        try {
            theme = (NavigationCommon$Theme) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace(System.err);
        }

        return theme;
    }

    /**
     * Fills only null or empty fields from defaultTheme and changes this instance in place; clone
     * first to keep the original. defaultTheme must not be null.
     */
    public NavigationCommon$Theme merge(NavigationCommon$Theme defaultTheme) {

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
