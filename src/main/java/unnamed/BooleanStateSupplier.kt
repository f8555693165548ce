/*
 * Supplies a holder with false as its value, bound to a backup-service function over the store.
 */
package unnamed

class BooleanStateSupplier(private val store: ManagedPolicyProvider) : () -> PolicyValueHolder<Boolean> {

    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, SetBackupServiceEnabledFunction(receiver = store))
    }
}
