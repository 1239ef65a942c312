/*
 * Parcelable person model filled by the detail deserializer, with helpers that build the
 * projection strings for the detail request and derive display text. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so any field added to one must be added
 * to the other at the same position.
 */
package elleria.section.star.library.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import elleria.R;
import elleria.library.model.gson.ImageTemplate;
import elleria.library.model.gson.program.ProgramLite;
import elleria.section.news.library.model.NewsLite;

import unnamed.PersonDetailCreator;

@Keep
public class PersonDetail implements Parcelable {
    public static final Creator<PersonDetail> CREATOR = new PersonDetailCreator();

    public int Id;
    public String Firstname;
    public String Lastname;
    public String Fullname;
    public String Biography;
    public ImageTemplate Image;
    public String Sex;
    public String Country;
    public Date Birth;
    public Date Death;
    public ArrayList<NewsLite> RelatedNews;
    public ArrayList<ProgramLite> RelatedPrograms;

    public PersonDetail() {
    }

    /**
     * Fills the person_detail_projection resource's two format slots with the detail projection
     * and ProgramLite's projection, so the program list is requested with the fields ProgramLite
     * needs.
     */
    public static String getProjection(Context context) {
        return context.getString(R.string.person_detail_projection,
                context.getString(R.string.person_detail_projection_details),
                ProgramLite.getProjection(context));
    }

    public static String getProjectionSimple(Context context) {
        // Same template with both slots empty, requesting only the base person fields.
        return context.getString(R.string.person_detail_projection, "", "");
    }

    /**
     * Takes the first character of each non-empty name and uppercases it in the default locale:
     * "anna" and "berg" give "AB", and a missing last name gives just "A". Returns "" when both
     * names are empty.
     */
    public String getInitiales() {
        String initiales = "";
        if (!TextUtils.isEmpty(Firstname)) {
            initiales += Firstname.substring(0, 1);
        }
        if (!TextUtils.isEmpty(Lastname)) {
            initiales += Lastname.substring(0, 1);
        }
        return initiales.toUpperCase(Locale.getDefault());
    }

    public PersonDetail(Parcel in) {
        Id = in.readInt();
        Firstname = in.readString();
        Lastname = in.readString();
        Fullname = in.readString();
        Biography = in.readString();
        // The ImageTemplate class loader is passed so the nested Parcelable can be rebuilt.
        Image = in.readParcelable(ImageTemplate.class.getClassLoader());
        Sex = in.readString();
        Country = in.readString();
        RelatedNews = in.createTypedArrayList(NewsLite.CREATOR);
        RelatedPrograms = in.createTypedArrayList(ProgramLite.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(Firstname);
        dest.writeString(Lastname);
        dest.writeString(Fullname);
        dest.writeString(Biography);
        dest.writeParcelable(Image, flags);
        dest.writeString(Sex);
        dest.writeString(Country);
        // writeTypedList writes a null list in a form that createTypedArrayList reads back as
        // null.
        dest.writeTypedList(RelatedNews);
        dest.writeTypedList(RelatedPrograms);
    }

    /**
     * Fullname wins when non-empty; otherwise the result is "First Last", either name alone, or ""
     * when both are empty, so this never returns null.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(Fullname)) {
            return Fullname;
        }

        String displayName = null;

        if (!TextUtils.isEmpty(Firstname)) {
            displayName = Firstname;
        }

        if (!TextUtils.isEmpty(Lastname)) {
            if (TextUtils.isEmpty(displayName)) {
                displayName = Lastname;
            } else {
                displayName = displayName.concat(" ").concat(Lastname);
            }
        }

        return (displayName == null) ? "" : displayName;
    }
}
