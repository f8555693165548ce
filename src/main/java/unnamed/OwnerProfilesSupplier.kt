/*
 * Supplies a requirement listing device owner and corporate profile owner modes, from Android API
 * level 21 on.
 */
package unnamed

object OwnerProfilesSupplier : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privileges = listOf(
                ManagementMode.DEVICE_OWNER,
                ManagementMode.CORPORATE_PROFILE_OWNER
            ),
            sinceAndroidApiLevel = 21,
        )
    }
}
