/*
 * Binder proxy that sends a request and a callbacks binder to the remote service in one call,
 * using transaction code 12 and the descriptor passed to the base class.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInServiceProxy extends BaseBinderProxy {
    public final void sendRequest(SignInRequestParcel request, SignInCallbacks callbacks) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        int i = ParcelHelper.initFlag;
        obtain.writeInt(1);
        request.writeToParcel(obtain, 0);
        obtain.writeStrongBinder(callbacks == null ? null : (CallbacksBinder) callbacks);
        Parcel obtain2 = Parcel.obtain();
        try {
            this.remote.transact(12, obtain, obtain2, 0);
            // readException rethrows any exception the remote side wrote into the reply; both
            // parcels are recycled either way.
            obtain2.readException();
        } finally {
            obtain.recycle();
            obtain2.recycle();
        }
    }

    public SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }
}
