/*
 * Builds a new Boolean policy value holder on each call that defaults to true and uses
 * AllowFirmwareAutoUpdateFunction as its setter.
 */
package unnamed

internal class ActiveStateLambda(private val deviceManagerHolder: DeviceManagerHolder) : Function0<PolicyValueHolder<Boolean>> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            default = true,
            setter = AllowFirmwareAutoUpdateFunction(deviceManagerHolder)
        )
    }
}
