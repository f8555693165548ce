/*
 * Supplies a requirement for OWNER management mode from Android API level 26 on.
 */
package unnamed

object OwnerSupplier : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privilege = ManagementMode.OWNER,
            sinceAndroidApiLevel = 26,
        )
    }
}
