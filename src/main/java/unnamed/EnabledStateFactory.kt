package unnamed

class EnabledStateFactory(
    private val repository: DeviceManagerHolder
) : () -> BooleanValuePair {

    /**
     * Each call builds a new pair that marks Google account auto-sync as required.
     */
    override fun invoke(): BooleanValuePair {
        return BooleanValuePair(
            isRequired = true,
            policy = AllowGoogleAccountsAutoSyncRef(repository)
        )
    }
}
