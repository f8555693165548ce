package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import kotlin.coroutines.cancellation.CancellationException

internal class FrameworkApiInstaller(
    private val installAppWithoutApkUseCase: InstallAppWithoutApkUseCase,
    private val enableApplicationUseCase: EnableApplicationUseCase
) : EnableOrInstallAppWithoutApkUseCase {
    override suspend fun execute(packageName: String, enable: Boolean) {
        // Cancellation is rethrown; on any other Throwable from enabling, the requested state is
        // stored as a flag instead, and nothing is rethrown.
        try {
            enableApplicationUseCase.enable(
                packageName,
                enable,
                FrameworkApiResolutionStrategy.PREFER_KNOX_PREMIUM
            )
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            installAppWithoutApkUseCase.storeFlag(packageName, enable)
        }
    }
}
