package unnamed

/**
 * Фабрика, создающая [ReversibleProperty] со
 * значением по умолчанию true.
 */
class CrossProfileContactsSearchStateFactory(private val source: ManagedPolicyProvider) :
    () -> PolicyValueHolder<Boolean> {

    override fun invoke(): PolicyValueHolder<Boolean> {
        // Starts as true; each call makes a new CrossProfileContactsSearchRef over source.
        return PolicyValueHolder(default = true, setter = CrossProfileContactsSearchRef(source))
    }
}
