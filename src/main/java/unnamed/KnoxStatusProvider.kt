package unnamed

class KnoxStatusProvider(private val knoxPolicyProvider: KnoxPolicyProvider) :
        Function0<PrivilegeRequirement<KnoxStatus>> {

    /**
     * Builds a KNOX-mode requirement whose check is started through StartScanLambda.
     */
    override fun invoke() = PrivilegeRequirement(
            ManagementMode.KNOX,
            0,
            0,
            StartScanLambda(knoxPolicyProvider),
            30,
    )
}
