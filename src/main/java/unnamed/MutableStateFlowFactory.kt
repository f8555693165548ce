/*
 * Builds a Boolean policy holder defaulting to false whose setter passes its first argument to
 * setOtaUpdatesEnabled.
 */
package unnamed

class MutableStateFlowFactory (
    private val policyHolder: BluetoothPolicyHolder
) : () -> PolicyValueHolder<Boolean> {
    override fun invoke() = PolicyValueHolder(
        default = false,
        setter = { disallow: Boolean, _: Boolean -> policyHolder.changeOtaUpdatesEnabledUseCase.setOtaUpdatesEnabled(disallow) }
    )
}
