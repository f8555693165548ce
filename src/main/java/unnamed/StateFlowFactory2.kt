package unnamed

/**
 * Фабрика, создающая [ReversibleProperty] со
 * значением по умолчанию true.
 */
private class StateFlowFactory2(private val source: ManagedPolicyProvider) :
    () -> ReversibleProperty<Boolean?> {

    override fun invoke(): ReversibleProperty<Boolean?> {
        // Starts as true; each call makes a new CrossProfileContactsSearchRef over source.
        return ReversibleProperty(value = true, CrossProfileContactsSearchRef(source))
    }
}
