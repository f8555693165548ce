// Stand-in for the platform's hidden AIDL callback android.content.pm.IPackageInstallObserver (removed from
// later Android releases, absent from android-all 15): the result callback of PackageManager.installPackage.
package android.content.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPackageInstallObserver extends IInterface {

    void packageInstalled(String packageName, int returnCode) throws RemoteException;

    abstract class Stub extends Binder implements IPackageInstallObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
