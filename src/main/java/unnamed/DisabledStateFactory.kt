package unnamed

class DisabledStateFactory(
    private val repository: DeviceManagerHolder
) : () -> BooleanValuePair {

    /**
     * Each call builds a new pair with isRequired false around the uninstallation policy.
     */
    override fun invoke(): BooleanValuePair {
        return BooleanValuePair(
            isRequired = false,
            policy = AppUninstallationPolicyRef(repository)
        )
    }
}
