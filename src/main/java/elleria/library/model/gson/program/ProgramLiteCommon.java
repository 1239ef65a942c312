/*
 * Holds the listing fields of a program, flattens them to and from a Parcel, and offers static
 * helpers that reorder or filter lists of ProgramLite in place. The sort helpers delegate to
 * comparators, and the custom order helpers rebuild the list from a comma-separated list of
 * channel ids. Every helper is static synchronized, so calls to them share this class's lock.
 */
package elleria.library.model.gson.program;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elleria.library.model.gson.ImageTemplate;
import elleria.library.model.gson.channel.ChannelLite;

import unnamed.ProgramChannelComparator;
import unnamed.ProgramTimestampComparator;

@Keep
public abstract class ProgramLiteCommon implements Parcelable {

    public int Id;

    public int BroadcastId;

    public double Rate;

    public int Duration;

    public int Season;

    public int Episode;

    public long Timestamp;

    public String Title;

    public String Genre;

    public ImageTemplate Image;

    public boolean IsNew;

    public boolean IsHD;

    public boolean HasDeafSubtitles;

    public boolean HasVideo;

    public ChannelLite Channel;

    public ProgramLiteCommon() {
    }

    ProgramLiteCommon(Parcel in) {
        Id = in.readInt();
        BroadcastId = in.readInt();
        Rate = in.readDouble();
        Duration = in.readInt();
        Season = in.readInt();
        Episode = in.readInt();
        Timestamp = in.readLong();
        Title = in.readString();
        Genre = in.readString();
        Image = in.readParcelable(ImageTemplate.class.getClassLoader());

        // Booleans travel as ints: writeToParcel sends 1 or 0, and only a read of exactly 1
        // becomes true.
        IsNew = in.readInt() == 1;
        IsHD = in.readInt() == 1;
        HasDeafSubtitles = in.readInt() == 1;
        HasVideo = in.readInt() == 1;

        Channel = in.readParcelable(ChannelLite.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeInt(BroadcastId);
        dest.writeDouble(Rate);
        dest.writeInt(Duration);
        dest.writeInt(Season);
        dest.writeInt(Episode);
        dest.writeLong(Timestamp);
        dest.writeString(Title);
        dest.writeString(Genre);
        dest.writeParcelable(Image, flags);

        dest.writeInt(IsNew ? 1 : 0);
        dest.writeInt(IsHD ? 1 : 0);
        dest.writeInt(HasDeafSubtitles ? 1 : 0);
        dest.writeInt(HasVideo ? 1 : 0);

        dest.writeParcelable(Channel, flags);
    }

    public static String getProjection(Context cxt) {

        // program projection template, filled with the channel projection
        return cxt.getString(2131886796, ChannelLite.getProjection(cxt));
    }

    /**
     * Sorts the caller's list in place; indexList is handed unchanged to the comparator.
     */
    public static synchronized void orderByCanalAsc(List<ProgramLite> programLites, final int indexList) {
        Collections.sort(programLites, new ProgramChannelComparator(indexList));
    }

    public static synchronized void orderByDateAsc(List<ProgramLite> programLites) {
        Collections.sort(programLites, new ProgramTimestampComparator());
    }


    /**
     * Keeps, for each id in customGuids, only the first program whose channel id matches, in the
     * order of the ids, and drops the rest; e.g. ids "5,2" over channels 2,5,7,5 give [the first
     * 5, the 2]. Ids are not trimmed, so " 2" never matches, a repeated id adds the same program
     * twice, and each program needs a non-null Channel.
     */
    public static synchronized void orderAndFilterByCustomGuid(List<ProgramLite> programs, String customGuids) {

        String[] orderGuids = customGuids.split(",");
        ArrayList<ProgramLite> orderedPrograms = new ArrayList<>(orderGuids.length);

        for (String guid : orderGuids) {

            inner:
            for (ProgramLite program : programs) {

                if (guid.equals(String.valueOf(program.Channel.Id))) {
                    orderedPrograms.add(program);
                    break inner;
                }
            }
        }

        // The result is copied back into the same list object so callers holding a reference see
        // the new order.
        programs.clear();
        programs.addAll(orderedPrograms);

        orderedPrograms.clear();
    }

    /**
     * Like orderAndFilterByCustomGuid but keeps every match per id, so "5,2" over channels 2,5,7,5
     * gives [5, 5, 2].
     */
    public static synchronized void orderAndFilterByCustomGuidMultiple(List<ProgramLite> programs, String customGuids) {

        String[] orderGuids = customGuids.split(",");
        ArrayList<ProgramLite> orderedPrograms = new ArrayList<>(orderGuids.length);

        for (String guid : orderGuids) {

            for (ProgramLite program : programs) {

                if (guid.equals(String.valueOf(program.Channel.Id))) {
                    orderedPrograms.add(program);
                }
            }
        }

        programs.clear();
        programs.addAll(orderedPrograms);

        orderedPrograms.clear();
    }
}
