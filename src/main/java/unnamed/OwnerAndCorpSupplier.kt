/*
 * Supplies a requirement listing device owner and corporate profile owner modes, from Android API
 * level 28 on.
 */
package unnamed

object OwnerAndCorpSupplier : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privileges = listOf(
                ManagementMode.DEVICE_OWNER,
                ManagementMode.CORPORATE_PROFILE_OWNER
            ),
            sinceAndroidApiLevel = 28,
        )
    }
}
