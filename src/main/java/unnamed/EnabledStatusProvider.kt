/*
 * Supplies a Boolean policy value that defaults to true, with a SetUsbDebuggingEnabledReference
 * over the source holder as its setter.
 */
package unnamed

class EnabledStatusProvider(
    private val source: DeviceManagerHolder,
) : () -> PolicyValueHolder<Boolean> {

    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            default = true,
            setter = SetUsbDebuggingEnabledReference(source),
        )
    }
}
