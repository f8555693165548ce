package unnamed

class FalseStateFactory(
    private val deviceManagerHolder: DeviceManagerHolder,
) : Function0<PolicyValueHolder<Boolean, AppInstallationModeToggle>> {
    /**
     * Each call builds a new holder with value false and a fresh AppInstallationModeToggle.
     */
    override fun invoke() =
        PolicyValueHolder(
            data = false,
            state =
                AppInstallationModeToggle(
                    deviceManagerHolder = deviceManagerHolder,
                ),
        )
}
