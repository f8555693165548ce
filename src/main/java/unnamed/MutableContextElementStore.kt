/*
 * Context store that copies every tag and element of an initial store on creation, then lets
 * callers add and read typed entries.
 */
package unnamed

class MutableContextElementStore(
    initialContext: ContextElementStore = ContextElementStore.EmptyStore
) : ContextElementStore() {

    init {
        initialContext.store.forEach { (tag, element) ->
            store[tag] = element
        }
    }

    override fun <T> get(tag: Key<T>): T? =
        store[tag] as? T

    fun <T> put(key: Key<T>, value: T) {
        store[key] = value
    }
}
