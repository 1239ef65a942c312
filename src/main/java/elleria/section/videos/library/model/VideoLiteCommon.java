/*
 * Holds the fields of one video and copies them to and from a Parcel. The Parcel constructor and
 * writeToParcel must list the same fields in the same order with the same types, because Parcel
 * values are read back by position. @Keep stops code shrinking from removing or renaming the class
 * and its public fields.
 */
package elleria.section.videos.library.model;

import elleria.R;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import elleria.library.model.gson.ImageTemplate;

@Keep
public abstract class VideoLiteCommon implements Parcelable {

    public int Id;

    public String Title;

    public ImageTemplate Image;

    public long Timestamp;

    public String Platform;

    public String ProviderId;

    public String Url;

    public String Permalink;

    public String CategorySlug;

    public int CategoryId;

    public String BoneUUID;


    public VideoLiteCommon() {
    }

    public VideoLiteCommon(Parcel in) {
        Id = in.readInt();
        Title = in.readString();
        Url = in.readString();
        Timestamp = in.readLong();
        // ImageTemplate's class loader is used so the nested parcelable can be rebuilt; a null
        // Image written by writeParcelable reads back as null.
        Image = in.readParcelable(ImageTemplate.class.getClassLoader());
        Platform = in.readString();
        ProviderId = in.readString();
        Permalink = in.readString();
        CategorySlug = in.readString();
        CategoryId = in.readInt();
        BoneUUID = in.readString();
    }

    /**
     * Get default projection for videos API
     *
     * @param ctx Context to read resource
     * @return default projection
     */
    public static String getProjection(Context ctx) {
        return ctx.getString(R.string.projection_videos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is Id, Title, Url, Timestamp, Image and so on, not the declaration
        // order; any new field must go in at the same position as in the Parcel constructor.
        dest.writeInt(Id);
        dest.writeString(Title);
        dest.writeString(Url);
        dest.writeLong(Timestamp);
        dest.writeParcelable(Image, flags);
        dest.writeString(Platform);
        dest.writeString(ProviderId);
        dest.writeString(Permalink);
        dest.writeString(CategorySlug);
        dest.writeInt(CategoryId);
        dest.writeString(BoneUUID);
    }
}
