package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads back what ActivityResultData.writeToParcel writes: version, result code and data intent as fields 1 to 3. */
public final class ActivityResultDataCreator implements Parcelable.Creator<ActivityResultData> {
    @Override
    public ActivityResultData createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        int resultCode = 0;
        Intent data = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: version = SafeParcelReader.readInt(parcel, header); break;
                case 2: resultCode = SafeParcelReader.readInt(parcel, header); break;
                case 3: data = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ActivityResultData(version, resultCode, data);
    }

    @Override
    public ActivityResultData[] newArray(int size) {
        return new ActivityResultData[size];
    }
}
