package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;

/**
 * Creator for WebImage objects.
 */
public final class WebImageCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel source) {
    int size = SafeParcelReader.readObjectHeader(source);
    int versionCode = 0;
    Uri uri = null;
    int width = 0;
    int height = 0;
    // Reads field headers until the parcel position reaches the end of this object.
    while (source.dataPosition() < size) {
      int field = source.readInt();
      switch (0xFFFF & field) {
        case 1:
          versionCode = SafeParcelReader.readIntField(source, field);
          break;
        case 2:
          uri = SafeParcelReader.readParcelable(source, field, Uri.CREATOR);
          break;
        case 3:
          width = SafeParcelReader.readIntField(source, field);
          break;
        case 4:
          height = SafeParcelReader.readIntField(source, field);
          break;
        default:
          // Unknown fields are skipped; width and height stay 0 and the uri stays null when
          // absent.
          SafeParcelReader.skipField(source, field);
      }
    }
    SafeParcelReader.finishObjectHeader(source, size);
    return new WebImage(versionCode, uri, width, height);
  }

  @Override
  public final Object[] newArray(int size) {
    return new WebImage[size];
  }
  
}
