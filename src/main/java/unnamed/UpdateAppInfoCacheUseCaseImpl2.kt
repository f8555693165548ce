package unnamed

internal class UpdateAppInfoCacheUseCaseImpl2(private val updateAppInfoCacheUseCase: InjectableFeatureFlagChecker) :
    UpdateAppInfoCacheUseCase {

    override suspend fun execute() {
        // Runs the update twice: first with the flag cleared, then with it set
        updateAppInfoCacheUseCase(null, false)

        // Each call finishes before the next starts, so a throw skips this call.
        updateAppInfoCacheUseCase(null, true)
    }

}
