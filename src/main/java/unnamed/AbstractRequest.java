package unnamed;

/**
 * Base for requests of client type A, holding the listener holder and cache flag.
 */
public abstract class AbstractRequest<A extends ApiDefinition.Client, L> {
    public final ListenerHolder<L> listener;
    public final boolean shouldCache;
    public final Interceptor[] interceptors = null;


    public AbstractRequest(ListenerHolder<L> listener, boolean shouldCache, int i) {
        this.listener = listener;
        this.shouldCache = shouldCache;
    }
}
