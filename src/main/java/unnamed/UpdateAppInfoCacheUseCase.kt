package unnamed

/** Refreshes the app info cache (UpdateAppInfoCacheUseCaseImpl2). */
interface UpdateAppInfoCacheUseCase {
    suspend fun execute()
}
