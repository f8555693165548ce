package unnamed

import kotlinx.coroutines.CoroutineScope

/** Applies the state built from the default status to [controller]. */
internal class InitSuspendLambda(
    private val controller: StatusController,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; the state always comes from Status.Default.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        controller.applyState(StatusState.from(Status.Default))
    }
}
