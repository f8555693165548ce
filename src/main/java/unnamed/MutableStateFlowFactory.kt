package unnamed

class PolicyValueHolderFactory (
    private val policyHolder: BluetoothPolicyHolder
) : Factory<PolicyValueHolder<BluetoothPolicy>> {
    /**
     * Each call returns a new holder, disabled by default, that wraps the shared policyHolder.
     */
    override fun invoke() = PolicyValueHolder(
        isEnabled = false,
        policy = BluetoothPolicy.DisallowOtaUpdatesReference(policyHolder)
    )
}
