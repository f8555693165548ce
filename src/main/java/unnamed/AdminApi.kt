package unnamed

/**
 * The agent's device admin as the set-up and the disable see it (`DeviceAdminRemovalGuard`, over
 * the Knox enterprise API): whether it is active, and whether the user may remove it.
 */
interface AdminApi {
    fun isMonitorActive(): Boolean

    fun disableAdminRemoval()

    fun isAdminRemovalBlocked(): Boolean

    fun enableAdminRemoval()
}
