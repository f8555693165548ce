package unnamed

/**
 * The value always starts as true. Later values come from a AllowStopSystemAppFunction over the store.
 */
class SimStateSupplier(private val store: DependencyProvider) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            default = true,
            setter = AllowStopSystemAppFunction(store)
        )
    }
}
