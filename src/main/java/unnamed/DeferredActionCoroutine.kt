/*
 * Ignores the given scope and returns whatever the use case's auto-update repository refresh
 * yields.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class DeferredActionCoroutine(
    private val useCase: AutoUpdateConfigUseCase
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? =
        useCase.autoUpdateRepository.refresh()
}
