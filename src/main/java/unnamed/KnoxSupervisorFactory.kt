package unnamed

class KnoxSupervisorFactory(
    private val knoxPolicyProvider: KnoxModule
) : () -> PrivilegeRequirement {

    /**
     * Each call builds a new Knox requirement whose readiness check uses knoxPolicyProvider.
     */
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            ManagementMode.KNOX,
            0,
            0,
            ReadinessFunction(knoxPolicyProvider),
            30
        )
    }
}
