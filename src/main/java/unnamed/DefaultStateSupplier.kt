/*
 * Each call returns a new PolicyValueHolder built from false and an NfcToggleFunction for owner.
 */
package unnamed

class DefaultStateSupplier(private val owner: DevicePolicyHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke() = PolicyValueHolder(false,
        NfcToggleFunction(owner)
    )
}
