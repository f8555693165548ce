/*
 * Builds a new Boolean policy value holder on each call that defaults to false and uses
 * DisallowAndroidBeamFunction as its setter.
 */
package unnamed

internal class ExpiryLambda(private val deviceManagerHolder: DeviceManagerHolder) : Function0<PolicyValueHolder<Boolean>> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(
            default = false,
            setter = DisallowAndroidBeamFunction(deviceManagerHolder)
        )
    }
}
