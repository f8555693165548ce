package unnamed

/**
 * The management modes a policy, feature or requirement can ask for: the device roles (admin, owners,
 * Knox, system). PrivilegeRequirement tests each against the monitor's and Knox's state.
 */
enum class ManagementMode {
    ADMIN,
    OWNER,
    DEVICE_OWNER,
    PROFILE_OWNER,
    CORPORATE_PROFILE_OWNER,
    KNOX,
    SYSTEM,
}
