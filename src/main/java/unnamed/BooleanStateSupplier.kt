package unnamed

class BooleanStateSupplier(private val store: ManagedPolicyProvider) : () -> BooleanValuePair<Boolean> {

    /**
     * Each call builds a fresh pair of false and a function bound to store.
     */
    override fun invoke(): BooleanValuePair<Boolean> {
        return BooleanValuePair(false, SetBackupServiceEnabledFunction(store = store))
    }
}
