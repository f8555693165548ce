/*
 * Supplies a requirement naming just Knox management mode.
 */
package unnamed

object KnoxDefaultStatusSupplier : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.KNOX)
    }
}
