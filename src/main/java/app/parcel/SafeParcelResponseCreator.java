/*
 * Rebuilds a SafeParcelResponse from a parcel in safe-parcel layout. Field 1 is the int version
 * and field 3 a zan built with zan.CREATOR. Field 2 is copied raw into its own Parcel instead of
 * being decoded, and other IDs are skipped. Missing fields stay 0 or null, and ensureAtEnd checks
 * the end position from validateHeader.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zan;

public final class SafeParcelResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = safeparcel.ParcelReader.validateHeader(parcel);
        int version = 0;
        Parcel dataParcel = null;
        zan fieldMap = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char fieldId = (char) readInt;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        safeparcel.ParcelReader.skipField(parcel, readInt);
                    } else {
                        fieldMap = safeparcel.ParcelReader.createParcelable(parcel, readInt, zan.CREATOR);
                    }
                } else {
                    // Field 2 is copied byte for byte: readSize gives its length, the bytes from
                    // the current position go into a Parcel from Parcel.obtain, and the source
                    // position is then set past them explicitly.
                    int size = safeparcel.ParcelReader.readSize(parcel, readInt);
                    int dataPosition = parcel.dataPosition();
                    // Example: size 24 at position 100 copies bytes 100 to 123 and moves to 124;
                    // size 0 leaves dataParcel null and copies nothing.
                    if (size != 0) {
                        dataParcel = Parcel.obtain();
                        dataParcel.appendFrom(parcel, dataPosition, size);
                        parcel.setDataPosition(dataPosition + size);
                    } else {
                        dataParcel = null;
                    }
                }
            } else {
                version = safeparcel.ParcelReader.readInt(parcel, readInt);
            }
        }
        safeparcel.ParcelReader.ensureAtEnd(parcel, end);
        return new SafeParcelResponse(version, dataParcel, fieldMap);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SafeParcelResponse[size];
    }
}
