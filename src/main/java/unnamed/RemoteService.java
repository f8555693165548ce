/*
 * Marker interface for a remote service binder type, adding no methods.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
