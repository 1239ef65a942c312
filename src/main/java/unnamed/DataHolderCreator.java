/*
 * Rebuilds a DataHolder from a SafeParcel-encoded parcel. It reads the object header to get the
 * end offset, then reads tagged fields until the data position reaches that offset. Each field is
 * chosen by the low 16 bits of its header, and unknown ids are skipped. Column names, cursor
 * windows, status code and metadata go to the DataHolder constructor, and validateContents runs
 * before the holder is returned.
 */
package unnamed;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for {@link com.google.android.gms.common.data.DataHolder}.
 */
public final class DataHolderCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int size = SafeParcelReader.validateObjectHeader(parcel);
    String[] columnNames = null;
    CursorWindow[] cursorWindows = null;
    Bundle metadata = null;
    int versionCode = 0;
    int statusCode = 0;
    while (parcel.dataPosition() < size) {
      int field = parcel.readInt();
      // The whole header is still passed to each reader call; only the id is masked off for the
      // switch.
      switch (0xFFFF & field) {
        case 1:
          columnNames = SafeParcelReader.createStringArray(parcel, field);
          break;
        case 2:
          cursorWindows = SafeParcelReader.createTypedArray(parcel, field, CursorWindow.CREATOR);
          break;
        case 3:
          statusCode = SafeParcelReader.readInt(parcel, field);
          break;
        case 4:
          metadata = SafeParcelReader.createBundle(parcel, field);
          break;
        case 1000:
          // The version code is read but not passed to the DataHolder.
          versionCode = SafeParcelReader.readInt(parcel, field);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, field);
          break;
      }
    }
    // This check runs after the loop and before construction, so a misread stream fails here and
    // no holder is built.
    SafeParcelReader.ensureAtEnd(parcel, size);
    DataHolder holder = new DataHolder(columnNames, cursorWindows, statusCode, metadata);
    holder.validateContents();
    return holder;
  }

  @Override
  public final Object[] newArray(int size) {
    return new DataHolder[size];
  }
}
