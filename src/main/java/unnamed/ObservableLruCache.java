/*
 * Size-bounded LRU cache of CachedResource items, each weighed by its own reported size. When the
 * parent cache reports a changed entry, the resource goes to the listener's recycler.
 */
package unnamed;

public final class ObservableLruCache extends SizedLruCache implements ResourceMemoryCache {
    public ResourceMemoryCache.RemovalListener listener;

    public ObservableLruCache(long maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Object item) {
        CachedResource resource = (CachedResource) item;
        // A null item still counts as one unit, so it takes space in the size budget.
        if (resource == null) {
            return 1;
        }
        return resource.getSize();
    }

    @Override
    public final void onChanged(Object key, Object item) {
        CachedResource resource = (CachedResource) item;
        ResourceMemoryCache.RemovalListener removalListener = this.listener;
        // Recycling happens only when both a listener and a resource are present, and the listener
        // must be a ResourceEngine or the cast fails.
        if (removalListener != null && resource != null) {
            // Hands the removed resource back to the engine for recycling.
            ((ResourceEngine) removalListener).recycler.recycle(resource, true);
        }
    }
}
