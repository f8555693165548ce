package unnamed

internal class ConfirmationFlowFactory(
    private val delegate: BluetoothPolicyHolder
) : () -> Any {
    /**
     * Each call builds a new pair of false and a DisallowUsbFileTransferFunction over delegate.
     */
    override fun invoke(): Any {
        return PolicyValueHolder(
            false,
            DisallowUsbFileTransferFunction(delegate)
        )
    }
}
