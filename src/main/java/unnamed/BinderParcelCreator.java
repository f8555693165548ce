/*
 * Rebuilds a LocationBinderStub around the strong binder read from the parcel, and supplies typed
 * arrays of it when unparcelling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BinderParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new LocationBinderStub(parcel.readStrongBinder());
    }

    @Override
    public final Object[] newArray(final int n) {
        return new LocationBinderStub[n];
    }
}
