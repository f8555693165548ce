/*
 * Each invocation builds a new Boolean policy holder that defaults to false and writes through an
 * AppInstallationModeToggle.
 */
package unnamed

class FalseStateFactory(
    private val deviceManagerHolder: DeviceManagerHolder,
) : Function0<PolicyValueHolder<Boolean>> {
    override fun invoke() =
        PolicyValueHolder(
            default = false,
            setter =
                AppInstallationModeToggle(
                    deviceManagerHolder = deviceManagerHolder,
                ),
        )
}
