package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationSettingsStates;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads back what AutoResolutionResult.writeToParcel writes: status and settings states as fields 1 and 2. */
public final class AutoResolutionResultCreator implements Parcelable.Creator<AutoResolutionResult> {
    @Override
    public AutoResolutionResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Status status = null;
        LocationSettingsStates payload = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR); break;
                case 2: payload = SafeParcelReader.createParcelable(parcel, header, LocationSettingsStates.CREATOR); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AutoResolutionResult(status, payload);
    }

    @Override
    public AutoResolutionResult[] newArray(int size) {
        return new AutoResolutionResult[size];
    }
}
