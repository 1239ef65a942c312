/*
 * Carries the full detail of a program: the shared fields from ProgramDetailCommon plus related
 * videos, news and people grouped under string keys, and moves them through an Android Parcel. The
 * Parcel constructor must read in exactly the order writeToParcel writes: parent fields, videos,
 * news, then the person map as a count followed by key and list pairs.
 */
package elleria.library.model.gson.program;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Map;

import elleria.section.news.library.model.NewsLite;
import elleria.section.star.library.model.PersonLite;
import elleria.section.videos.library.model.VideoLite;

import android.support.v4.util.ArrayMap;
import unnamed.ProgramDetailCreator;

public class ProgramDetail extends ProgramDetailCommon {

    public ArrayList<VideoLite> videos;

    public ArrayList<NewsLite> news;

    public ArrayMap<String, ArrayList<PersonLite>> personsByKey;

    public ProgramDetail() {
        super();
    }

    public ProgramDetail(Parcel in) {
        super(in);

        videos = in.createTypedArrayList(VideoLite.CREATOR);

        news = in.createTypedArrayList(NewsLite.CREATOR);

        // A null map is written as -1, so any count of zero or less leaves personsByKey null
        // rather than an empty map.
        int nbKey = in.readInt();
        if (nbKey > 0) {
            personsByKey = new ArrayMap<>();
            for (int i = 0; i < nbKey; i++)
                personsByKey.put(in.readString(), in.createTypedArrayList(PersonLite.CREATOR));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeTypedList(videos);

        dest.writeTypedList(news);

        if(personsByKey == null)
            dest.writeInt(-1);
        else {
            dest.writeInt(personsByKey.size());
            for (Map.Entry<String, ArrayList<PersonLite>> entry : personsByKey.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeTypedList(entry.getValue());
            }
        }
    }

    public static final Parcelable.Creator<ProgramDetail> CREATOR
            = new ProgramDetailCreator();


    /**
     * Sums the list sizes across all keys, e.g. keys holding 3 and 2 people give 5; a null map
     * gives 0.
     */
    public final int countPersons(){

        if(personsByKey == null)
            return 0;

        int nbr = 0;

        for(Map.Entry<String, ArrayList<PersonLite>> row: personsByKey.entrySet()){
            nbr += row.getValue().size();
        }

        return nbr;
    }

}
