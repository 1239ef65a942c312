package elleria.library.model.gson.program;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import unnamed.ProgramLiteCreator;

/**
 * One broadcast of a program on a channel, as the listings API returns it: the fields, the
 * projection and the ordering helpers live in {@link ProgramLiteCommon}.
 */
@Keep
public class ProgramLite extends ProgramLiteCommon {

    public ProgramLite() {
        super();
    }

    public ProgramLite(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ProgramLite> CREATOR = new ProgramLiteCreator();
}
