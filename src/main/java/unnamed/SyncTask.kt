package unnamed

/** Queues again the user-managed apps' app-rule holders (CheckUserManagedAppsStatusUseCase, [UserManagedAppsReapplier]). */
interface SyncTask {
    suspend fun reapplyUserManagedApps()
}
