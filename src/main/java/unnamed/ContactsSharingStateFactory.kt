/*
 * Builds a fresh value holder on each call, starting at false and tied to a reference object
 * created from the same policy holder.
 */
package unnamed

class ContactsSharingStateFactory(
    private val viewModel: DevicePolicyHolder
) : () -> PolicyValueHolder<Boolean> {

    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            false,
            EnableBluetoothReference(viewModel)
        )
    }
}
