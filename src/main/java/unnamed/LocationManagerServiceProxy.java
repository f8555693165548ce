/*
 * Client-side binder proxy for the remote location manager service named in the constructor: each
 * call obtains a parcel from the base class, writes its arguments and sends them with a fixed
 * transaction code through transact. The order and types of writes must match what the service
 * reads for that code, so reordering or adding writes breaks the call.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class LocationManagerServiceProxy extends BinderProxy implements LocationManagerService {
    public LocationManagerServiceProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override
    public final void flush() throws RemoteException {
        final Parcel parcel = this.obtainParcel();
        final int initMarker = ParcelUtils.initMarker;
        parcel.writeInt(0);
        this.transact(12, parcel);
    }

    @Override
    public final void removeLocationCallback(final LocationListenerStub locationListenerStub) throws RemoteException {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, locationListenerStub);
        this.transact(59, parcel);
    }

    @Override
    public final void requestLocationUpdates(final LocationRequest2 locationRequest2, final LocationCallback locationCallback) throws RemoteException {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, locationRequest2);
        // The callback must be a LocationCallbackStub or this cast throws; a null string is
        // written after it as the last argument.
        parcel.writeStrongBinder((LocationCallbackStub) locationCallback);
        parcel.writeString((String) null);
        this.transact(63, parcel);
    }

    @Override
    public final void setLocationSettings(final LocationSettingsRequest locationSettingsRequest) throws RemoteException {
        final Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, locationSettingsRequest);
        this.transact(75, parcel);
    }
}
