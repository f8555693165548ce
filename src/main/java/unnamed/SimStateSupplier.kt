package unnamed

/**
 * The value always starts as true. Later values come from a SimStatePublisher over the store.
 */
class SimStateSupplier(private val store: DependencyProvider) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            value = true,
            valueObservable = SimStatePublisher(store)
        )
    }
}
