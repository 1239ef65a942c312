/*
 * A news category that can nest child categories and travel through a Parcel. The Parcel
 * constructor reads back the id, the name and the child list in the same order writeToParcel
 * writes them.
 */
package elleria.section.news.library.model;

import elleria.R;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import unnamed.NewsCategoryCreator;

public class NewsCategory implements Parcelable {

    public static final Creator<NewsCategory> CREATOR = new NewsCategoryCreator();

    @SerializedName("id")
    public int categoryId = -1;

    @SerializedName("name")
    public String name;

    @SerializedName("childCategories")
    public ArrayList<NewsCategory> childCategories;

    
    public NewsCategory(String name) {
        this.name = name;
        childCategories = null;
    }

    public NewsCategory(Parcel parcel) {
        categoryId = parcel.readInt();
        name = parcel.readString();
        // Children are rebuilt with this class's own CREATOR, so nesting recurses to any depth. A
        // null list written by writeTypedList comes back as null.
        childCategories = parcel.createTypedArrayList(CREATOR);
    }

    public static String getLabel(Context context) {
        return context.getString(R.string.title_activity_news);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        parcel.writeInt(categoryId);
        parcel.writeString(name);
        parcel.writeTypedList(childCategories);
    }
}
