/*
 * Binds an event-bus subscription to the service lifecycle. On create it listens for
 * ConnectionState events and, for each one, empties the assignable queue, clears the scheduler's
 * targets and turns off its auto sync. On destroy it disposes that subscription. A stream error is
 * logged as a warning and, as with any Rx error, ends the subscription until the next
 * onServiceCreate.
 */
package unnamed

import android.content.Context
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.eventbus.EventBus

class KnoxContainerLifecycleHandler(
    private val assignableQueue: AssignableQueue,
    private val assignableSupervisor: AssignableScheduler,
    private val eventBus: EventBus,
    private val maybeStartKnoxContainerAppsPollingUseCase: SourceRepository,
    private val stopObservingContainerAppsStateUseCase: SourceProcessor,
    private val maybeResetAppRuleHoldersUseCase: StorageHandle,
    internal val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    internal val processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory
) : ServiceLifecycleListener {

    /**
     * Holds the single live subscription; it is null before the first create and after destroy.
     */
    private var subscription: Disposable? = null

    override fun onServiceCreate(context: Context) {
        // Disposing the earlier subscription first keeps repeated create calls from leaving two
        // listeners that would each reset the queue.
        subscription?.dispose()
        subscription = eventBus.events()
            .ofType(ConnectionState::class.java)
            .B(Schedulers.computation())
            .i(TaskDispatcher(this, 6))
            .subscribeBy(
                onError = {
                    Logger.instance.warning(
                        TAG,
                        "Error occurred on knox container lifecycle event processing",
                        it
                    )
                },
                onNext = {
                    // Сбрасываем очередь и состояние супервизора.
                    assignableQueue.clear()
                    assignableSupervisor.setTargets(emptySet())
                    assignableSupervisor.setAutoSync(false)
                }
            )
    }

    override fun onServiceDestroy(context: Context) {
        subscription?.dispose()
        // Clearing the field makes a second destroy a no-op and lets a later create start fresh.
        subscription = null
    }

    override fun join() = Unit

    companion object {

        private const val TAG = "KnoxContainerLifecycleHandler"

    }
}
