/*
 * Queues universal events in a local store and sends them to the MDM or SS server in batches. add
 * pushes events into a subject only when the event-queue feature flag is on. start attaches the
 * subscription that saves those events to the store, and PublishSubject doesn't replay, so events
 * added before start are not stored. start also runs a repeating loop that reads up to ten stored
 * events, sends those of one server, drops them from the store after a successful send and waits
 * before the next pass. shutdown, or a later start, disposes both subscriptions.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent
import ru.nortezo.mcc.serverconnection.domain.model.ServerType

class UniversalEventQueueImpl(
    internal val extendedUniversalEventRepository: ExtendedUniversalEventRepository,
    private val mdmRemoteDataSource: UniversalEventDataSource,
    private val ssRemoteDataSource: SsRemoteDataSource
) : EventDispatcher {

    /**
     * Wait after each completed pass before the store is read again: 10 000 ms.
     */
    private val sendDelayMillis: Long = SEND_TIMEOUT_MS
    private val eventSubject = PublishSubject.create<ExtendedUniversalEvent>()

    private var subscriptions = ArrayList<Disposable>()
    internal val scope = CoroutineUtils.createScope("UniversalEventQueueImpl", Dispatchers.Default)

    /**
     * Synchronized because a subject's onNext must not be called from several threads at once.
     */
    @Synchronized
    override fun add(event: ExtendedUniversalEvent) {
        if (!FeatureFlags.useEventQueue.get()) {
            return
        }
        eventSubject.onNext(event)
    }

    /**
     * Emits the number of events sent; an empty list yields 0 without calling either data source.
     */
    fun sendBatch(server: ServerType, events: List<ExtendedUniversalEvent>): Single<Int> {
        if (events.isEmpty()) {
            return Single.just(0)
        }

        // Both data sources send through a suspend function, so the chosen reference is run inside
        // runBlocking below.
        val dataSourceFun: suspend (List<ExtendedUniversalEvent>) -> Unit =
                when (server) {
                    ServerType.MDM -> mdmRemoteDataSource::send
                    ServerType.SS -> ssRemoteDataSource::send
                }

        // runBlocking holds an io thread until the suspend send returns; an exception from send
        // fails this Single.
        return Single.fromCallable { runBlocking { dataSourceFun.invoke(events) }; events.size }
                .subscribeOn(Schedulers.io())
    }

    override fun start() {
        // Disposes the subscriptions from an earlier start, so calling start twice doesn't run two
        // save paths or two send loops.
        clearSubscriptions()

        // when new event was added, it is saved to store
        eventSubject
                .observeOn(Schedulers.io())
                .subscribeBy(
                        onError = { ErrorLogger.logError("Event subject is broken: ", it, Logger.instance, TAG) },
                        onNext = { extendedUniversalEventRepository.add(it) }
                ).let {
                    subscriptions.add(it)
                }

        // Each resubscription by repeatWhen reads the first BATCH_SIZE events from the store anew.
        // A read or send error ends the whole loop through onError, which only logs it; a new
        // start is needed to resume sending.
        Single.fromCallable { extendedUniversalEventRepository.get(BATCH_SIZE) }
                .subscribeOn(Schedulers.io())
                .map { localEvents ->
                    // events of one server are sent at a time, MDM first
                    val server = if (localEvents.any { it.channel == ServerType.MDM }) ServerType.MDM else ServerType.SS
                    // drop runs only after sendBatch succeeds and receives the sent count and
                    // server, so a failed send leaves its events in the store.
                    server to localEvents.filter { it.channel == server }
                }
                .flatMap { (server, events) ->
                    // send to server, delete from store
                    sendBatch(server, events)
                            .doOnSuccess { extendedUniversalEventRepository.drop(events.size, server) }
                }
                .repeatWhen { completions -> completions.delay(sendDelayMillis, TimeUnit.MILLISECONDS) }
                .toObservable()
                .subscribeBy(
                        onError = { Logger.instance.error(TAG, it.toString(), it) },
                        onNext = { Logger.instance.verbose(TAG, "events have been sent: $it") }
                )
                .let {
                    subscriptions.add(it)
                }
    }

    fun clearSubscriptions() {
        // Emptying the list afterwards means a later start holds only its own two subscriptions.
        subscriptions.forEach { it.dispose() }
        subscriptions.clear()
    }

    override fun dropAll() {
        // Clears the store only; running subscriptions keep going.
        extendedUniversalEventRepository.dropAll()
    }

    override fun shutdown() {
        clearSubscriptions()
    }

    companion object {
        private const val TAG = "UniversalEventQueueImpl"
        /** Events read from the store per pass. */
        private const val BATCH_SIZE = 10
        private val SEND_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10)
        private val BATCH_INTERVAL_MS = TimeUnit.MINUTES.toMillis(10)
    }
}
