package unnamed

/**
 * One requirement listing both OWNER and KNOX management modes.
 */
object OwnerAndKnoxProvider : (() -> PrivilegeRequirement?) {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            management = listOf(ManagementMode.OWNER, ManagementMode.KNOX)
        )
    }
}
