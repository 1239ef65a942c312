/*
 * Category model that Gson fills from the serialized names "name", "id" and "order", and that is
 * passed between components as a Parcelable. A category built from a name alone carries -1 for
 * both id and order.
 */
package elleria.section.videos.library.model;

import elleria.R;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import unnamed.VideoCategoryComparator;
import unnamed.VideoCategoryCreator;

public class VideoCategory implements Parcelable {


    public static final Creator<VideoCategory> CREATOR = new VideoCategoryCreator();

    @SerializedName("name")
    public String name;

    @SerializedName("id")
    public int categoryId;

    @SerializedName("order")
    public int sortOrder;


    public static String getDefaultName(Context ctx) {
        return ctx.getString(R.string.category_default);
    }

    /**
     * Only the name is meaningful here; id and order are both -1.
     */
    public VideoCategory(String name) {
        categoryId = -1;
        sortOrder = -1;
        this.name = name;
    }

    /**
     * Reads in the same order that writeToParcel writes (id, order, name); changing one order
     * without the other makes the fields read back wrong.
     */
    public VideoCategory(Parcel in) {
        categoryId = in.readInt();
        sortOrder = in.readInt();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryId);
        dest.writeInt(sortOrder);
        dest.writeString(name);
    }

    /**
     * Synchronized on the class, so concurrent calls to this method run one at a time; the given
     * list is sorted in place.
     */
    public static synchronized void sortCategories(List<VideoCategory> categories) {
        Collections.sort(categories, new VideoCategoryComparator());
    }
}
