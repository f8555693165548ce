package unnamed

/** Gives the permission supervisor of the best API available (implemented by [AppPermissionSupervisorProvider]). */
interface AppPermissionSupervisorFactory {
    fun get(): AppPermissionSupervisorApi
}
