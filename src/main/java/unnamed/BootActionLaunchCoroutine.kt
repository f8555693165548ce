/*
 * A suspend body that calls exportLogFiles on the host's use case and ignores the given scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class BootActionLaunchCoroutine(private val host: DebugMenuActions) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        host.exportLogFilesToDownloadsUseCase.exportLogFiles()
    }
}
