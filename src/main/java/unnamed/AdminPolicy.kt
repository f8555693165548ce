package unnamed

/**
 * The device admin of the agent (`DeviceAdminManager`): whether it is active or locked, locking
 * it, and asking the user to activate it.
 */
interface AdminPolicy {
    fun isActive(): Boolean

    fun lock()

    fun isLocked(): Boolean

    suspend fun requestAdmin()
}
