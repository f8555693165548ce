/*
 * Rebuilds a TimeWindow from tagged parcel fields: ids 1 and 2 are ints defaulting to 1, ids 3 and
 * 4 are longs defaulting to -1, and other ids are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimeWindowCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        long j = -1;
        long j2 = -1;
        int i = 1;
        int i2 = 1;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        if (c != 4) {
                            ParcelReader.skipField(parcel, readInt);
                        } else {
                            j2 = ParcelReader.readLong(parcel, readInt);
                        }
                    } else {
                        j = ParcelReader.readLong(parcel, readInt);
                    }
                } else {
                    i2 = ParcelReader.readInt(parcel, readInt);
                }
            } else {
                i = ParcelReader.readInt(parcel, readInt);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        // Arguments follow field ids 1 to 4 in order; a parcel holding only field 3 = 500 gives
        // TimeWindow(1, 1, 500, -1).
        return new TimeWindow(i, i2, j, j2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TimeWindow[size];
    }
}
