/*
 * Channel model that holds an id, a name, a light image, an optional dark image and a map from
 * package id to channel number. It travels through a Parcel. It can be sorted by name, by channel
 * number within a package, or by a comma-separated id list. Equality and hashing use only Id.
 */
package elleria.library.model.gson.channel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elleria.library.model.gson.ImageTemplate;

import unnamed.ChannelLiteCreator;
import unnamed.ChannelPackageComparator;

@Keep
public class ChannelLite implements Parcelable, Comparable<ChannelLite> {

    public int Id;
    public String Name;

    public ImageTemplate Image;

    ImageTemplate DarkImage;

    public void setDarkImage(ImageTemplate darkImage) {
        DarkImage = darkImage;
    }


    /**
     * Returns DarkImage only when it is set and hasImage() is true. Otherwise it returns the light
     * Image, which may itself be null.
     */
    public ImageTemplate getDarkImage() {
        if (DarkImage != null)
            if (DarkImage.hasImage())
                return DarkImage;
        return Image;


    }

    /**
     * Keys are package ids and values are channel numbers, as getCanalForPackageId reads them.
     */
    public SparseIntArray CanalNumbers;

    public ChannelLite(Parcel in) {
        Id = in.readInt();
        Name = in.readString();
        Image = in.readParcelable(ImageTemplate.class.getClassLoader());
        DarkImage = in.readParcelable(ImageTemplate.class.getClassLoader());
        // writeToParcel writes this count first, then key and value pairs in the same order. A
        // count of zero leaves CanalNumbers null.
        int count = in.readInt();
        if (count > 0) {
            CanalNumbers = new SparseIntArray(count);
            for (int x = 0; x < count; x++) {
                CanalNumbers.put(in.readInt(), in.readInt());
            }
        }
    }

    public ChannelLite() {

    }

    public static String getProjection(Context context) {
        return context.getString(2131886797);
    }

    public static String getProjectionSimple(Context context) {
        return context.getString(2131886798);
    }

    public static synchronized void orderByCanalAsc(List<ChannelLite> channels, int packageId) {
        Collections.sort(channels, new ChannelPackageComparator(packageId));
    }

    /**
     * Rebuilds the list in the order of the ids in willWatch and drops every channel not named
     * there. For example, "7,3,9" applied to channels 3 and 7 gives [7, 3], because 9 has no
     * match. The labelled continue stops at the first match for each id. An id repeated in the
     * string adds its channel again. The caller's list is changed in place.
     */
    public static void orderAndFilterByCustomGuid(List<ChannelLite> channels, String willWatch) {
        String[] channelCustomId = willWatch.split(",");
        List<ChannelLite> newlist = new ArrayList<>(channelCustomId.length);
        out:
        for (String s : channelCustomId) {
            for (ChannelLite channel : channels) {
                if (String.valueOf(channel.Id).equals(s)) {
                    newlist.add(channel);
                    continue out;
                }
            }
        }
        channels.clear();
        channels.addAll(newlist);
        newlist.clear();
    }

    @Override
    public int compareTo(ChannelLite another) {
        if (Name == null) return -1;
        return Name.compareToIgnoreCase(another.Name);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChannelLite)) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // Only Id is compared, which matches hashCode. Two channels with the same Id but different
        // names are therefore equal.
        return ((ChannelLite) o).Id == Id;
    }

    @Override
    public int hashCode() {
        return Id;
    }

    /**
     * Returns -1 when there is no map or when the package has no entry in it.
     */
    public int getCanalForPackageId(int packageId) {
        if (this.CanalNumbers != null)
            return this.CanalNumbers.get(packageId, -1);
        else
            return -1;
    }

    @Override
    public String toString() {
        return Name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(Name);
        dest.writeParcelable(Image, flags);
        dest.writeParcelable(DarkImage, flags);
        // SparseArray
        int count = CanalNumbers == null ? 0 : CanalNumbers.size();
        dest.writeInt(count);
        if (count > 0) {
            for (int x = 0; x < count; x++) {
                dest.writeInt(CanalNumbers.keyAt(x));
                dest.writeInt(CanalNumbers.valueAt(x));
            }
        }
    }

    public static final Creator<ChannelLite> CREATOR = new ChannelLiteCreator();
}
