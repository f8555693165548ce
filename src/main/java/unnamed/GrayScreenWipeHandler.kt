/*
 * Shows the wipe dialog through the presenter's command channel, suspends until the matching
 * result arrives, and runs the wipe reset when that result says RESET. Inside the suspending block
 * the result subscription is created before the command is sent, so a result produced right away
 * on send can't slip past before anyone is listening. The awaited result comes from
 * presenter.commands.observeResults(), filtered to ShowWipeDialog results, cut to the first one
 * and mapped through CommandResultMapper.
 */
package unnamed

import io.reactivex.rxjava3.disposables.Disposable
import unnamed.Predicate
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResult
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResultData
import ru.nortezo.mcc.grayscreen.domain.model.WipeDialogResult

class GrayScreenWipeHandler {

    /**
     * Accepts only results whose command is ShowWipeDialog, so results of other gray-screen
     * commands never resume the wait below.
     */
    object GrayScreenWipePredicate : Predicate<GrayScreenCommandResult> {
        override fun test(result: GrayScreenCommandResult): Boolean {
            return result.command is GrayScreenCommand.ShowWipeDialog
        }
    }

    suspend fun handleCommandWithResult(
        coroutineScope: CoroutineScope,
        presenter: GrayScreenPresenterImpl
    ) {
        val command = GrayScreenCommand.ShowWipeDialog
        Logger.instance.verbose(TAG, "[handleCommandWithResult] command=$command")

        val grayScreenResult: GrayScreenCommandResult
        grayScreenResult = suspendCancellableCoroutine { continuation: CancellableContinuation<GrayScreenCommandResult> ->
            // ПЕРВОЕ: подписываемся на результат
            val d2: Disposable = subscribeResuming(
                continuation,
                presenter.commands
                    .observeResults()
                    .filter(GrayScreenWipePredicate)
                    .firstOrError()
                    .map(CommandResultMapper)
            )

            // The subscription handle d2 goes to the cancellation callback, so cancelling the
            // waiting coroutine can act on the still-pending subscription.
            continuation.invokeOnCancellation(
                DisposeOnErrorFunction(d2)
            )

            // ВТОРОЕ: выполняем действие после подписки
            presenter.commands.send(command)
        }
        // код, который нужно выполнить после получения результата
        val resultData = grayScreenResult.resultData as GrayScreenCommandResultData.Wipe
        if (resultData.result == WipeDialogResult.RESET) {

            // runCatching swallows any exception from the reset, so this method returns normally
            // whether or not the reset succeeded.
            runCatching {
                presenter
                    .wipeReset
                    .execute(false)
            }
        }
    }

    companion object {
        /**
         * Log lines from this handler are tagged with the presenter's name.
         */
        private const val TAG = "GrayScreenPresenterImpl"
    }
}
