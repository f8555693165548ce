package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class ActivityResultData extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<ActivityResultData> CREATOR = new ActivityResultDataCreator();
    public int resultCode;
    public Intent data;
    /**
     * Written as field 1; the no-argument constructor sets it to 2.
     */
    public final int version;

    public ActivityResultData() {
        this.version = 2;
        // Result code 0 makes getStatus() return Status.RESULT_SUCCESS.
        this.resultCode = 0;
        this.data = null;
    }

    /**
     * Result code 0 maps to {@code Status.RESULT_SUCCESS}, any other code to {@code Status.RESULT_CANCELED}.
     */
    @Override
    public final Status getStatus() {
        if (this.resultCode == 0) {
            return Status.RESULT_SUCCESS;
        }
        return Status.RESULT_CANCELED;
    }

    /**
     * Creates an instance corresponding to the given parameters.
     */
    public ActivityResultData(int version, int resultCode, Intent data) {
        this.version = version;
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * Writes version, result code and data intent as fields 1 to 3.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The value returned here marks the header, and finishObjectHeader needs it. Always pair
        // the two calls.
        final int SdkValue = SafeParcelWriter.beginObjectHeader(dest);
        // Field numbers 1 to 3 must match what CREATOR reads back. Renumbering breaks parcels
        // already written.
        SafeParcelWriter.writeInt(dest, 1, this.version);
        SafeParcelWriter.writeInt(dest, 2, this.resultCode);
        SafeParcelWriter.writeParcelable(dest, 3, this.data, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, SdkValue);
    }
}
