/*
 * Parcelable creator for NewsCategory: createFromParcel rebuilds an instance through its Parcel
 * constructor, and newArray allocates a typed array of nulls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import elleria.section.news.library.model.NewsCategory;

public final class NewsCategoryCreator implements Parcelable.Creator<NewsCategory> {

    @Override
    public final NewsCategory createFromParcel(Parcel paramParcel) {
        return new NewsCategory(paramParcel);
    }

    @Override
    public final NewsCategory[] newArray(int paramInt) {
        return new NewsCategory[paramInt];
    }

}
