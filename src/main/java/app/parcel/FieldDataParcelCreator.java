/*
 * Rebuilds a d_2 from a parcel in safe-parcel layout. validateHeader gives the end position, and
 * each field header read before it is dispatched on its ID: 1 is the int version, 2 a string and 3
 * a typed list built with e.CREATOR. Any other field is skipped. Fields that never appear keep 0
 * or null, and ensureAtEnd checks the parcel ends at that position.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.d_2;
import com.google.android.gms.common.server.response.e;

import java.util.ArrayList;

public final class FieldDataParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = safeparcel.ParcelReader.validateHeader(parcel);
        String str = null;
        ArrayList arrayList = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field ID, while every
            // reader call still gets the full header.
            char fieldId = (char) readInt;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        safeparcel.ParcelReader.skipField(parcel, readInt);
                    } else {
                        arrayList = safeparcel.ParcelReader.createTypedList(parcel, readInt, e.CREATOR);
                    }
                } else {
                    str = safeparcel.ParcelReader.createString(parcel, readInt);
                }
            } else {
                version = safeparcel.ParcelReader.readInt(parcel, readInt);
            }
        }
        safeparcel.ParcelReader.ensureAtEnd(parcel, end);
        // Fields may arrive in any order; if an ID repeats, the later value replaces the earlier
        // one.
        return new d_2(version, str, arrayList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new d_2[size];
    }
}
