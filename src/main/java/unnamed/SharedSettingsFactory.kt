package unnamed

class SharedSettingsFactory(
    private val deviceTypeHandler: PasswordPoliciesPreconditions,
) : () -> PrivilegeRequirement {
    /**
     * The management mode comes from the handler, with the SDK level capped at 31.
     */
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(
            providableBy = deviceTypeHandler.providableBy,
            beforeAndroidApiLevel = 31,
        )
}
