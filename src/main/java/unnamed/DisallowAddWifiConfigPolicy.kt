/*
 * Declares that the policy needs device-owner or corporate profile-owner mode, from API level 33.
 */
package unnamed

object DisallowAddWifiConfigPolicy : () -> Any {
    override fun invoke(): Any = PrivilegeRequirement(
        listOf(
            ManagementMode.DEVICE_OWNER,
            ManagementMode.CORPORATE_PROFILE_OWNER,
        ),
        sinceAndroidApiLevel = 33,
    )
}
