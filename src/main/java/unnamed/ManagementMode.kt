package unnamed

/**
 * The management modes a policy, feature or requirement can ask for: the device roles (admin, owners,
 * Knox, system) and the monitor states a requirement can test.
 */
enum class ManagementMode {
    ADMIN,
    OWNER,
    DEVICE_OWNER,
    PROFILE_OWNER,
    CORPORATE_PROFILE_OWNER,
    KNOX,
    SYSTEM,
    DeviceManagement,
    DeviceAndKnoxContainerManagement,
    DeviceContainerAllowed,
    ContainerManagement,
    ContainerUnlocked,
    KnoxSupported,
    MonitorBinded,
}
