/*
 * Callback receiving a ConnectionResult through its handle method.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ResultHandler {
    void handle(ConnectionResult result);
}
