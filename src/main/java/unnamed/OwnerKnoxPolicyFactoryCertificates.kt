package unnamed

/** Precondition for configuring credentials (certificates). */
object OwnerKnoxPolicyFactoryCertificates : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(listOf(ManagementMode.OWNER, ManagementMode.KNOX))
}
