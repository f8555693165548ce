/*
 * Supplies a privilege requirement in Knox mode with no other arguments.
 */
package unnamed

object KnoxDefaultInfoFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        val managementMode = ManagementMode.KNOX
        return PrivilegeRequirement(managementMode)
    }
}
