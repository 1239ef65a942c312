/*
 * Parcelable creator for ImageTemplate: createFromParcel rebuilds an instance through its Parcel
 * constructor, and newArray allocates a typed array of nulls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import elleria.library.model.gson.ImageTemplate;

public final class ImageTemplateCreator implements Parcelable.Creator<ImageTemplate> {
    @Override
    public final ImageTemplate createFromParcel(Parcel paramParcel) {
        return new ImageTemplate(paramParcel);
    }

    @Override
    public final ImageTemplate[] newArray(int paramInt) {
        return new ImageTemplate[paramInt];
    }
}
