/*
 * Decodes a WebImage from a SafeParcel-encoded parcel. It reads the object header to get the end
 * offset, then reads field headers until the data position reaches that offset. Field ids 1 to 4
 * give the version code, URI, width and height, and any other id is skipped.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for WebImage objects.
 */
public final class WebImageCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel source) {
    int size = SafeParcelReader.validateObjectHeader(source);
    int versionCode = 0;
    Uri uri = null;
    int width = 0;
    int height = 0;
    while (source.dataPosition() < size) {
      int field = source.readInt();
      switch (0xFFFF & field) {
        case 1:
          versionCode = SafeParcelReader.readInt(source, field);
          break;
        case 2:
          uri = SafeParcelReader.createParcelable(source, field, Uri.CREATOR);
          break;
        case 3:
          width = SafeParcelReader.readInt(source, field);
          break;
        case 4:
          height = SafeParcelReader.readInt(source, field);
          break;
        default:
          SafeParcelReader.skipUnknownField(source, field);
      }
    }
    SafeParcelReader.ensureAtEnd(source, size);
    // The version code is dropped here; when a field is absent, uri stays null and width or height
    // stays 0.
    return new WebImage(uri, width, height);
  }

  @Override
  public final Object[] newArray(int size) {
    return new WebImage[size];
  }
  
}
