package unnamed

import kotlinx.coroutines.CompletableDeferred

/**
 * Завершает [completion], если мастер настройки не активен.
 */
class CompleteDeferredLambda(
    private val tracker: ScreenLockUseCaseImpl,
    private val completion: CompletableDeferred<Unit>,
) : (ApplicationComponentStateChanged) -> Unit {
    override fun invoke(commandEvent: ApplicationComponentStateChanged) {
        // Events that arrive while the wizard is active are ignored. Once the deferred is
        // complete, further calls change nothing. The check is true while the wizard's component
        // is enabled (or default), that is while the wizard runs.
        if (!tracker.checkIsWizardActiveUseCase.isWizardCompleted()) completion.complete(Unit)
    }
}
