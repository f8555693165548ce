package unnamed

class KnoxConfigProvider(private val settingsSource: KnoxPolicyProvider) :
    () -> PrivilegeRequirement {
    /**
     * Knox management mode, with the required major version set to 30 and state read from
     * settingsSource.
     */
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(
            managementMode = ManagementMode.KNOX,
            state = HostStateLambda(settingsSource = settingsSource),
            requiredMajorVersion = 30,
        )
}
