/*
 * Parcelable model for a person credited on some item, holding a role and job plus basic identity
 * fields. It is filled by the lite deserializer and offers name, initials and age helpers. The
 * Parcel constructor must read fields in the same order writeToParcel writes them, with the birth
 * date carried as a long in milliseconds.
 */
package elleria.section.star.library.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import elleria.R;
import elleria.library.model.gson.ImageTemplate;

import unnamed.PersonLiteCreator;

@Keep
public class PersonLite implements Parcelable {
    public static final Creator<PersonLite> CREATOR = new PersonLiteCreator();
    public int Id;
    public String Firstname;
    public String Lastname;
    public String FullnameApi;
    public String Role;
    public String Job;
    public ImageTemplate Image;
    public String Link;
    public Date Birth;

    public PersonLite() {
    }

    public PersonLite(Parcel in) {
        Id = in.readInt();
        Firstname = in.readString();
        Lastname = in.readString();
        FullnameApi = in.readString();
        Role = in.readString();
        Job = in.readString();
        Image = in.readParcelable(ImageTemplate.class.getClassLoader());
        // 0 marks a missing birth date; dates before 1970 are negative
        long birthLong = in.readLong();
        if (birthLong != 0) {
            Birth = new Date(birthLong);
        } else {
            Birth = null;
        }
    }

    public static String getProjection(Context context) {
        // Unlike PersonDetail, the projection is a fixed string resource with no format arguments.
        return context.getString(R.string.person_lite_projection);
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
        dest.writeString(FullnameApi);
        dest.writeString(Role);
        dest.writeString(Job);
        dest.writeParcelable(Image, flags);
        // Date.getTime gives milliseconds since the epoch, which the Parcel constructor turns back
        // into a Date.
        if (Birth != null) {
            dest.writeLong(Birth.getTime());
        } else {
            dest.writeLong(0);
        }
    }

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

    /**
     * Prefers the API's full name, then builds "First Last" or either name alone. Unlike
     * PersonDetail.getDisplayName, this returns null when all three are empty, so callers must
     * handle null.
     */
    public String getFullName() {
        if (!TextUtils.isEmpty(FullnameApi)) {
            return FullnameApi;
        }

        String displayName = null;

        if (!TextUtils.isEmpty(Firstname)) {
            displayName = Firstname;
        }

        if (!TextUtils.isEmpty(Lastname)) {
            displayName = displayName != null ? displayName.concat(" ").concat(Lastname) : Lastname;
        }

        return displayName;
    }

    /**
     * Returns null without a birth date. It compares day-of-year values to see if this year's
     * birthday has passed: born on day 200 of 1990 and checked on day 150 of 2024 gives 2024 -
     * 1990 - 1 = 33, so "33 ans"; on day 200 or later it gives "34 ans".
     */
    public String getAge() {
        if (Birth == null) return null;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(Birth);

        if (today.get(Calendar.DAY_OF_YEAR) >= birth.get(Calendar.DAY_OF_YEAR)) {
            return (today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) + " ans";
        }
        return (today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)-1) + " ans";
    }
}
