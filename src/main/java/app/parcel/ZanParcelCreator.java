/*
 * Rebuilds a zan from a parcel in safe-parcel layout. Field 1 is the int version, field 2 a typed
 * list built with d_2.CREATOR and field 3 a string, and any other ID is skipped. Missing fields
 * stay 0 or null, and ensureAtEnd checks the end position from validateHeader.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.d_2;
import com.google.android.gms.common.server.response.zan;

import java.util.ArrayList;

public final class ZanParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = safeparcel.ParcelReader.validateHeader(parcel);
        ArrayList arrayList = null;
        String str = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char fieldId = (char) readInt;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        safeparcel.ParcelReader.skipField(parcel, readInt);
                    } else {
                        str = safeparcel.ParcelReader.createString(parcel, readInt);
                    }
                } else {
                    // Here field 2 holds the list and field 3 the string, the reverse of the d_2
                    // layout read by FieldDataParcelCreator.
                    arrayList = safeparcel.ParcelReader.createTypedList(parcel, readInt, d_2.CREATOR);
                }
            } else {
                version = safeparcel.ParcelReader.readInt(parcel, readInt);
            }
        }
        safeparcel.ParcelReader.ensureAtEnd(parcel, end);
        return new zan(version, str, arrayList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zan[size];
    }
}
