/*
 * Holds the program fields shared by detail models and flattens them to and from a Parcel, field
 * by field. Subclasses call super(in) and super.writeToParcel first and then append their own
 * data, so the reads and writes here must stay in the same order as each other.
 */
package elleria.library.model.gson.program;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public abstract class ProgramDetailCommon implements Parcelable {


    public int Episode;

    public int NbEpisode;

    public int Season;

    public String Type;

    public int Year;

    public String Resume;

    public String Subtitle;

    public String Link;

    public String EditorialReview;

    public double AverageGrade;

    public String Country;

    public ArrayList<ProgramLite> Broadcasts;

    public ProgramLite ProgramLiteBroadcast;

    public ProgramDetailCommon() {
    }

    /**
     * Each read matches the write of the same field in writeToParcel; adding, removing or
     * reordering one side without the other shifts every later value.
     */
    public ProgramDetailCommon(Parcel in) {
        Episode = in.readInt();
        NbEpisode = in.readInt();
        Season = in.readInt();
        Type = in.readString();
        Year = in.readInt();
        Resume = in.readString();
        Subtitle = in.readString();
        Link = in.readString();
        EditorialReview = in.readString();
        AverageGrade = in.readDouble();
        Country = in.readString();

        Broadcasts = in.createTypedArrayList(ProgramLite.CREATOR);

        // Uses ProgramLite's class loader so the nested parcelable can be rebuilt; a null written
        // by writeParcelable reads back as null.
        ProgramLiteBroadcast = in.readParcelable(ProgramLite.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Episode);
        dest.writeInt(NbEpisode);
        dest.writeInt(Season);
        dest.writeString(Type);
        dest.writeInt(Year);
        dest.writeString(Resume);
        dest.writeString(Subtitle);
        dest.writeString(Link);
        dest.writeString(EditorialReview);
        dest.writeDouble(AverageGrade);
        dest.writeString(Country);

        dest.writeTypedList(Broadcasts);

        dest.writeParcelable(ProgramLiteBroadcast, flags);
    }
}
