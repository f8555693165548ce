/*
 * Creates a Boolean policy value that defaults to false and whose setter forwards to
 * SetAyyaMicroAndCameraDisabledRef on the monitor.
 */
package unnamed

class MutableFlagProvider(
    private val monitor: ManagedPolicyProvider
) : () -> PolicyValueHolder<Boolean> {

    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            default = false,
            setter = SetAyyaMicroAndCameraDisabledRef(monitor)
        )
    }
}
