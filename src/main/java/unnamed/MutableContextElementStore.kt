package unnamed

class MutableContextElementStore(
    initialContext: ContextElementStore = ContextElementStore.EmptyStore
) : ContextElementStore() {

    /**
     * Entries are copied once here; later changes to initialContext do not reach this store.
     */
    init {
        initialContext.entries.forEach { (tag, element) ->
            entries[tag] = element
        }
    }

    /**
     * A tag with no entry gives null.
     */
    override fun <T> get(tag: Key2<T>): T? =
        entries[tag] as? T

    fun <T> put(key: Key2<T>, value: T) {
        entries[key] = value
    }
}
