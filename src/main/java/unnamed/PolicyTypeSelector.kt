package unnamed

/**
 * Chooses the privilege requirement at each call: Knox when the holder's Knox info reports
 * support, otherwise owner mode from API level 28.
 */
class PolicyTypeSelector(
    private val holder: PolicyHandlerFactory,
) : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return if (holder.knoxInfo.isSupported()) {
            PrivilegeRequirement(privilege = ManagementMode.KNOX)
        } else {
            PrivilegeRequirement(privilege = ManagementMode.OWNER, sinceAndroidApiLevel = 28)
        }
    }
}
