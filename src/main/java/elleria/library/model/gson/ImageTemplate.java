/*
 * Parcelable image template that hands a template string, or a Parcel, to PrismaResizer. CREATOR
 * rebuilds instances from a Parcel.
 */
package elleria.library.model.gson;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import elleria.images.PrismaResizer;

import unnamed.ImageTemplateCreator;

@Keep
public class ImageTemplate extends PrismaResizer implements Parcelable {

    public ImageTemplate(String template) {
        // Null and empty strings both become "", so the parent never receives null.
        super(TextUtils.isEmpty(template) ? "" : template);
    }

    public ImageTemplate(Parcel in) {
        super(in);
    }

    public static final Creator<ImageTemplate> CREATOR = new ImageTemplateCreator();
}
