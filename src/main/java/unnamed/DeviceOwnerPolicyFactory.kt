/*
 * Supplies a requirement for device owner mode from API level 21.
 */
package unnamed

object DeviceOwnerPolicyFactory : () -> PrivilegeRequirement {
    override fun invoke() = PrivilegeRequirement(privilege = ManagementMode.DEVICE_OWNER, sinceAndroidApiLevel = 21)
}
