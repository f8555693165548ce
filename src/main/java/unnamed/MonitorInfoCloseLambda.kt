package unnamed

import kotlinx.coroutines.CoroutineScope

/** The components tab's return to kiosk: puts the kept screen lock back. */
class MonitorInfoCloseLambda(private val viewModel: MonitorInfoViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ScreenLockActivationCoroutine(scope, viewModel).maybeActivateKiosk()
    }
}
