/*
 * Supplies a requirement for device owner mode from Android API level 23 on.
 */
package unnamed

object DeviceOwnerSupplier : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privilege = ManagementMode.DEVICE_OWNER,
            sinceAndroidApiLevel = 23,
        )
    }
}
