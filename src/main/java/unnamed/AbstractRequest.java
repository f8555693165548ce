/*
 * Abstract base for requests against a Play services API client, typed by client and listener; the
 * constructor records the listener holder and whether the request should be cached.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;

public abstract class AbstractRequest<A extends Api.AnyClient, L> {
    public final ListenerHolder<L> listener;
    public final boolean shouldCache;
    public final Feature[] interceptors = null;


    public AbstractRequest(ListenerHolder<L> listener, boolean shouldCache, int i) {
        this.listener = listener;
        this.shouldCache = shouldCache;
    }
}
