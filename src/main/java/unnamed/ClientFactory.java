/*
 * Client builder that turns the untyped options into an EmptyKey and passes it, with the other
 * arguments unchanged, into a new ClientImpl.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client createClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, ResultHandler resultHandler) {
        // Options of any other type fail here with ClassCastException.
        EmptyKey emptyKey = (EmptyKey) options;
        return new ClientImpl(context, looper, clientSettings, emptyKey, connectionCallbacks, resultHandler);
    }
}
