/*
 * Each invocation builds a new Boolean policy holder that defaults to true and writes through a
 * FirmwareRecoveryToggle.
 */
package unnamed

class TrueStateFactory(
    private val deviceManagerHolder: DeviceManagerHolder,
) : Function0<PolicyValueHolder<Boolean>> {
    override fun invoke() =
        PolicyValueHolder(
            default = true,
            setter =
                FirmwareRecoveryToggle(
                    deviceManagerHolder = deviceManagerHolder,
                ),
        )
}
