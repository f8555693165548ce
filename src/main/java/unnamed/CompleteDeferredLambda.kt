package unnamed

import kotlinx.coroutines.CompletableDeferred

/**
 * Завершает [completion], если мастер настройки не активен.
 */
class CompleteDeferredLambda(
    private val tracker: ScreenLockUseCaseImpl,
    private val completion: CompletableDeferred<Unit>,
) : (CommandEvent) -> Unit {
    override fun invoke(commandEvent: CommandEvent) {
        // Events that arrive while the wizard is active are ignored. Once the deferred is
        // complete, further calls change nothing.
        if (!tracker.checkIsWizardActiveUseCase()) completion.complete(Unit)
    }
}
