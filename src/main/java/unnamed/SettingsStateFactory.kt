package unnamed

internal class SettingsStateFactory(
    private val managedPolicyProvider: ManagedPolicyProvider
) : () -> BooleanValuePair<Boolean> {
    /**
     * Every call yields a new pair starting at false; changes apply camera disabling.
     */
    override operator fun invoke(): BooleanValuePair<Boolean> = BooleanValuePair(
        value = false,
        onChange = SetCameraDisabledFunction(managedPolicyProvider = managedPolicyProvider)
    )
}
