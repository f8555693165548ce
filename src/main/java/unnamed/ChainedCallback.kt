/*
 * Implements four callback interfaces in one class whose behaviour is picked by the type code
 * given at construction, with target and argument cast to whatever that branch needs. In apply,
 * type 0 compiles and binds a SQL statement before handing it to a follow-up function, type 1
 * reads a batch of stored events and merges their metadata, and any other type wraps a
 * DelegatingCallback in a CallableSource. subscribeLocationUpdates ignores the type code and
 * registers location updates on a dedicated handler thread, routing registration errors back to
 * the emitter.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import android.database.sqlite.SQLiteDatabase
import android.os.HandlerThread
import android.os.Looper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.gms.location.LocationRequest
import ru.nortezo.mcc.location.domain.model.LocationConfiguration
import java.util.Objects

/**
 * The constructor values are cast unchecked in each branch, so a type code paired with a
 * mismatched target or argument fails with ClassCastException only when the callback is called.
 */
class ChainedCallback(
        private val target: Any,
        val argument: Any,
        private val type: Int
) :
    DatabaseFunction,
        DeviceKeyRepository.KeyListener2,
        Mapper,
        UpdatesOnSubscribe {

    override fun apply(builder: Any): Any? = when (type) {
        0 -> {
            val resolver = target as LazyDatabase.Statement
            val callback = argument as DatabaseFunction
            val db = builder as SupportSQLiteDatabase
            val query = db.compileStatement(resolver.sql)
            // SQLite parameters are numbered from 1, so list position 0 binds parameter 1; each
            // value is bound according to its runtime type.
            resolver.bindArgs.forEachIndexed { index, value -> run {
                val first = index + 1
                when (value) {
                    null -> query.bindNull(first)
                    is Long -> query.bindLong(first, value)
                    is Double -> query.bindDouble(first, value)
                    is String -> query.bindString(first, value)
                    is ByteArray -> query.bindBlob(first, value)
                }
            }
            }
            // The result of apply on the compiled statement becomes this branch's result.
            callback.apply(query)
        }
        1 -> {
            val keyRepository = target as DeviceKeyRepository
            val eventQuery = argument as EventContext
            val database = builder as SQLiteDatabase
            val results = ArrayList<EventRecord>()
            // When no context id is found, the events query is skipped and results stays empty.
            val batchId = keyRepository.findContextId(database, eventQuery)
            if (batchId != null) {
                // Reads at most config.batchSize() rows for that context, passed as the query's
                // limit string.
                val previousBatchState = database.query(
                    "events",
                    arrayOf(
                        "_id",
                        "transport_name",
                        "timestamp_ms",
                        "uptime_ms",
                        "payload_encoding",
                        "payload",
                        "code",
                        "inline"
                    ),
                    "context_id = ?",
                    arrayOf<String>(batchId.toString()),
                    null,
                    null,
                    null,
                    keyRepository.config.batchSize().toString()
                )
                DeviceKeyRepository.useCursor(
                    previousBatchState,
                    EventsReader(keyRepository, results, eventQuery)
                )
            }
            val keyRepository2 = HashMap<Any, Any>()
            // Builds a comma-separated id list, so events 3 and 7 give event_id IN (3,7).
            val query = StringBuilder("event_id IN (")
            for (i in results.indices) {
                query.append(results[i].id())
                if (i < results.size - 1) {
                    query.append(',')
                }
            }
            query.append(')')
            // MetadataReader fills keyRepository2 keyed by event id, and the loop below reads each
            // entry back as a set of KeyEntry.
            DeviceKeyRepository.useCursor(
                    database.query(
                            "event_metadata",
                            arrayOf("event_id", "name", "value"),
                            query.toString(),
                            null,
                            null,
                            null,
                            null
                    ),
                    MetadataReader(keyRepository2, 1)
            )
            // The list iterator replaces each event in place, so results keeps its order while
            // events with metadata are swapped for rebuilt copies; events without an entry are
            // left unchanged.
            val listIterator = results.listIterator()
            while (listIterator.hasNext()) {
                val persistedEvent: EventRecord = listIterator.next()
                if (!keyRepository2.containsKey(persistedEvent.id())) continue
                val eventBuilder = persistedEvent.event().toBuilder()
                for (next in (keyRepository2.get(persistedEvent.id()) as Set<DeviceKeyRepository.KeyEntry>)) {
                    eventBuilder.addMetadata(next.key, next.value)
                }
                listIterator.set(PersistedEvent(persistedEvent.id(), persistedEvent.context(), eventBuilder.build()))
            }
            results
        }
        else -> {
            // Other type codes return the DelegatingCallback, created with type 2, wrapped in a
            // CallableSource instead of invoking it here.
            val fusedLocationProviderClient = target as LocationTracker
            val deviceAddress = argument as LocationConfiguration
            val delegatingCallback = DelegatingCallback(fusedLocationProviderClient, deviceAddress, 2)

            CallableSource(delegatingCallback)
        }
    }

    override fun subscribeLocationUpdates(emitter: UpdatesEmitter) {
        val locationProvider = target as GmsLocationProvider
        val locationRequest = argument as LocationRequest
        val callback = LocationUpdatesCallback(locationProvider, emitter)
        // The thread's looper backs the listener handle below, so the thread is started before its
        // looper is read.
        val thread = HandlerThread("GoogleServicesLocationDataSourceImpl")

        thread.start()
        // The canceller, holding provider, callback and thread, is attached to the emitter before
        // registration starts.
        val canceller = LocationCallbackCanceller(locationProvider, callback, thread)
        val sourceEmitter = emitter as UpdatesSource.SourceEmitter
        sourceEmitter.setCanceller(canceller)
        val context = locationProvider.context
        val client = FusedLocationClient(context)
        var looper = thread.looper
        val internalRequest = LocationRequestWrapper(locationRequest, LocationRequestWrapper.DEFAULT_CLIENTS, null, false, false, false, null, false, false, null, Long.MAX_VALUE)
        // If the thread's looper is unavailable, falls back to the calling thread's looper, which
        // must exist or checkState fails.
        if (looper == null) {
            Checks.checkState(
                Looper.myLooper() != null,
                "Can't create handler inside thread that has not called Looper.prepare()"
            )
            looper = Looper.myLooper()
        }
        val simpleName = LocationCallback2::class.java.simpleName
        Checks.checkNotNull(looper, "Looper must not be null")
        val holder = ListenerHandle<Any>(looper, callback, simpleName)
        val unregisterCall = UnregisterCall(client, holder)
        // Register and unregister calls share the same holder, so both refer to one listener key.
        val registerCall = RegisterCall(client, unregisterCall, callback, null, internalRequest, holder, 0)
        val registration = RegistrationBuilder<Any>(null)
        registration.register = registerCall
        registration.unregister = unregisterCall
        registration.holder = holder
        registration.methodKey = 2436
        val key = holder.key
        Checks.checkNotNull(key, "Key must not be null")
        val listenerHolder = registration.holder
        val methodKey = registration.methodKey
        val registerMethod = RegisterMethod(registration, listenerHolder, registration.features, methodKey)
        val unregisterMethod = UnregisterMethod(registration, key)
        val connectionCallback = registration.connectionCallback

        // Fails if the holder's key has already been cleared.
        Checks.checkNotNull(listenerHolder.key, "Listener has already been released.")
        val manager = client.manager
        Objects.requireNonNull(manager)
        val taskCompletion = TaskCompletion<Any>()

        // The task completion is attached to the manager before the registration message is sent,
        // and its task is what the result source below observes.
        manager.attachTask(taskCompletion, methodKey, client)
        val registrationTask = RegistrationTask(
                RegistrationMethods(
                        registerMethod,
                        unregisterMethod,
                        connectionCallback
                ),
                taskCompletion
        )
        val handler = manager.handler
        handler.sendMessage(handler.obtainMessage(8, RegistrationMessage(registrationTask, manager.requestCounter.get(), client)))
        val task = taskCompletion.task
        val taskWrapper = TaskWrapper(task, 24)
        val source = TaskResultSource<Any>(taskWrapper)

        // Only failures matter here: success and completion are ignored, and any error is
        // forwarded to the emitter.
        val errorForwarder = ErrorForwarder(sourceEmitter)
        val onSuccess = Functions.emptyConsumer<Any>()
        val onComplete = Functions.EMPTY_ACTION
        val successConsumer = onSuccess
        val errorConsumer = Consumer<Throwable> { errorForwarder(it) }
        val completeAction = onComplete
        Objects.requireNonNull(successConsumer, "onSuccess is null")
        Objects.requireNonNull(errorConsumer, "onError is null")

        source.subscribe(ResultObserver(successConsumer, errorConsumer, completeAction))
    }
}
