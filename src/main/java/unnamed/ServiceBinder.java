/*
 * Holds a RemoteServiceClient; getService casts its interface to LocationManagerService, passing
 * on any DeadObjectException.
 */
package unnamed;

import android.os.DeadObjectException;

public final class ServiceBinder {
    public final RemoteServiceClient binder;

    public ServiceBinder(RemoteServiceClient client) {
        this.binder = client;
    }

    public final LocationManagerService getService() throws DeadObjectException {
        return (LocationManagerService) this.binder.getServiceInterface();
    }
}
