/*
 * Pairs a Play services Status with LocationSettingsStates so the pair can be returned as a Result
 * and written to a Parcel; getStatus hands back the stored status.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationSettingsStates;

public final class AutoResolutionResult extends AbstractSafeParcelable implements Result {

    /**
     * Rebuilds instances from a Parcel, so it must read the same field ids, 1 and 2, that
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<AutoResolutionResult> CREATOR = new AutoResolutionResultCreator();
    public final Status status;

    public final LocationSettingsStates payload;

    public AutoResolutionResult(Status status, LocationSettingsStates payload) {
        this.status = status;
        this.payload = payload;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The position returned here is what finishObjectHeader needs to back-fill the object's
        // length; with writeNull false, a null status or payload is left out of the parcel.
        int i = SafeParcelWriter.beginObjectHeader(out);

        SafeParcelWriter.writeParcelable(out, 1, status, flags, false);
        SafeParcelWriter.writeParcelable(out, 2, payload, flags, false);

        SafeParcelWriter.finishObjectHeader(out, i);
    }
}
