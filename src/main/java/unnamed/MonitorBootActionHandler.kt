/*
 * Suspends the caller until the event bus reports the ObservedState that matches the requested
 * boot action. For Locked it waits for Idle and starts the locked-boot service. For Unlocked it
 * waits for Done, stops that service, then starts the main monitor service through the injector.
 * In both branches the bus subscription is made before the start or stop call, so the waiter is
 * already in place when the service reports.
 */
package unnamed

import android.content.Context
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.monitorservice.framework.MonitorLockedBootService
import kotlin.coroutines.resume

class MonitorBootActionHandler(
    private val context: Context,
    private val logger: Logger,
    private val eventBus: EventBus,
) : BootActionHandler {

    override suspend fun handleBootAction(bootAction: BootAction): Unit = suspendCancellableCoroutine { continuation ->
        logger.writeLine("onHandleBootActionTask, bootAction=$bootAction")
        when (bootAction) {
            BootAction.Locked -> {
                logger.writeLine("Starting direct boot monitor service")
                // Ожидаем события из ObservedState о старте сервиса
                subscribeAndResume(continuation) { it == ObservedState.Idle }
                // Started only after subscribing, so an Idle state posted right away still reaches
                // the filter.
                MonitorLockedBootService.Starter.start(context)
            }

            BootAction.Unlocked -> {
                logger.writeLine("Shutting down direct boot monitor service")
                // Ожидаем события из ObservedState об остановке сервиса
                subscribeAndResume(continuation) { it == ObservedState.Done }
                MonitorLockedBootService.Starter.stop(context)
                logger.writeLine("Starting monitor main service")
                // This start plays no part in the wait; the coroutine resumes on the Done event
                // alone.
                Injector.monitorInfoComponent.startMonitorServiceProvider.get().start(false)
            }
        }
    }

    /**
     * Подписывается на события EventBus, подходящие под predicate, и на StatusSourceObservable,
     * возобновляя continuation по первому из них.
     * Ожидание происходит без таймаута.
     */
    private fun subscribeAndResume(
        continuation: CancellableContinuation<Unit>,
        predicate: (ObservedState) -> Boolean,
    ) {
        // take(1) ends the stream after the first matching state, so resume runs at most once per
        // subscription.
        eventBus.observe()
            .ofType(ObservedState::class.java)
            .filter { predicate(it) }
            .take(1)
            .subscribeBy(
                onNext = { continuation.resume(Unit) },
            )
    }

    companion object
}
