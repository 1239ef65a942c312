/*
 * An article summary that is parcelled field by field. The Parcel constructor must read newsId,
 * title, publishedAt, lead, firstImage and the pinned flag in exactly the order writeToParcel
 * writes them, or every later field is misread. sortNews orders a list with NewsDateComparator.
 */
package elleria.section.news.library.model;

import elleria.R;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

import elleria.library.model.gson.ImageTemplate;

import unnamed.NewsDateComparator;
import unnamed.NewsLiteCreator;

public class NewsLite implements Parcelable {

    public static final Creator<NewsLite> CREATOR = new NewsLiteCreator();

    public int newsId;

    public String title;

    public long publishedAt;

    public String lead;

    public ImageTemplate firstImage;

    public boolean pinned;

    public NewsLite() {
    }

    public NewsLite(Parcel parcel) {
        newsId = parcel.readInt();
        title = parcel.readString();
        publishedAt = parcel.readLong();
        lead = parcel.readString();
        // The image is read with ImageTemplate's class loader so the parcelled object can be
        // recreated.
        firstImage = parcel.readParcelable(ImageTemplate.class.getClassLoader());

        // Pinned travels as an int: 1 means true and any other value means false.
        pinned = (parcel.readInt() == 1);
    }

    public static String getLabel(Context context) {
        return context.getString(R.string.title_news);
    }

    /**
     * The method is static synchronized, so sorts through it run one at a time on the class lock.
     * The caller's list is reordered in place.
     */
    public static synchronized void sortNews(List<NewsLite> newsList) {
        Collections.sort(newsList, new NewsDateComparator());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(newsId);
        parcel.writeString(title);
        parcel.writeLong(publishedAt);
        parcel.writeString(lead);
        parcel.writeParcelable(firstImage, flags);

        parcel.writeInt(pinned ? 1 : 0);
    }
}
