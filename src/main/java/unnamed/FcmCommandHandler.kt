/*
 * Picks a callable for each FCM command: a shared one for Boot, and a dispatching one bound to
 * this handler for SetServerConnection. It runs that callable in a Single and adds a success
 * action built from the command.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import java.util.concurrent.Callable

class FcmCommandHandler : CommandHandler {
    @Suppress("UNCHECKED_CAST")
    override fun execute(fcmCommand: FcmCommand): Single<Unit> {
        val callable: Callable<*> = when (fcmCommand) {
            is FcmCommand.Boot -> FcmCallables.BOOT_CALLABLE
            is FcmCommand.SetServerConnection -> {
                DispatchingCallable(this, fcmCommand, 1)
            }
        }
        return Single.fromCallable(callable as Callable<Unit>).doOnSuccess(DispatchingActionHandler(fcmCommand, 2))
    }

    companion object {
        const val NONE = 0
    }
}
