/*
 * Rebuilds a CodedMessage from tagged parcel fields: field 1 gives the code, field 2 the message,
 * others are skipped, and missing fields leave code 0 and message null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CodedMessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String message = null;
        int code = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    ParcelReader.skipField(parcel, readInt);
                } else {
                    message = ParcelReader.readString(parcel, readInt);
                }
            } else {
                code = ParcelReader.readInt(parcel, readInt);
            }
        }
        // Runs once the loop reaches the end position returned by readHeader.
        ParcelReader.checkEnd(parcel, end);
        return new CodedMessage(code, message);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CodedMessage[size];
    }
}
