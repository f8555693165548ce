/*
 * Each call builds a new Boolean PolicyValueHolder that starts at false and wraps the delegate.
 */
package unnamed

internal class ConfirmationFlowFactory(
    private val delegate: BluetoothPolicyHolder
) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            false,
            DisallowUsbFileTransferFunction(delegate)
        )
    }
}
