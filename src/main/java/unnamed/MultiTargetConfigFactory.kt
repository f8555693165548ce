/*
 * Each call builds a new privilege requirement listing the device owner and KNOX management modes.
 */
package unnamed

object MultiTargetConfigFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(
            listOf(ManagementMode.DEVICE_OWNER, ManagementMode.KNOX),
        )
}
