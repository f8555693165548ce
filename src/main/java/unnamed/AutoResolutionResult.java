package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class AutoResolutionResult extends SafeParcelBase implements StatusResult {

    public static final Parcelable.Creator<AutoResolutionResult> CREATOR = new AutoResolutionResultCreator();
    public final Status status;

    public final SettingsStates payload;

    public AutoResolutionResult(Status status, SettingsStates payload) {
        this.status = status;
        this.payload = payload;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The returned header position lets finishObjectHeader fill in the length once the fields
        // are written.
        int i = SafeParcelWriter.beginObjectHeader(out, 20293);

        // Field numbers 1 and 2 are the parcel layout, and the creator must read the same numbers.
        SafeParcelWriter.writeParcelable(out, 1, status, flags);
        SafeParcelWriter.writeParcelable(out, 2, payload, flags);

        SafeParcelWriter.finishObjectHeader(out, i);
    }
}
