package unnamed

internal class UpdateAllAppsInfoTask(private val updateAppInfoCacheUseCase: AsyncFlagChecker) :
    UpdateAppInfoCacheUseCase {

    override suspend fun execute() {
        // Runs the update twice: first with the flag cleared, then with it set
        updateAppInfoCacheUseCase.isEnabled(null, false)

        // Each call finishes before the next starts, so a throw skips this call.
        updateAppInfoCacheUseCase.isEnabled(null, true)
    }

}
