/*
 * Adapts one pair of untyped values to three callback interfaces by casting them to whatever types
 * the invoked method expects. The same class therefore serves an event load, a table- or
 * location-driven emitter and an upgrade use case factory. Each method casts first and second
 * without checks, so a caller passing other types gets a ClassCastException. kind is read only
 * inside accept.
 */
package unnamed

import android.content.Context
import androidx.room.RoomDatabase
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.location.domain.model.LocationConfiguration
import java.util.concurrent.TimeUnit

class DelegatingCallback(
    private val first: Any,
    private val second: Any,
    private val kind: Int
) : SyncGuard.UseCaseInvoker, EmitterConsumer, DirectBootLazyFactoryImpl.Creator {

    override fun invokeUseCase(): Any? {
        val uploader = first as EventUploader
        val eventContext = second as EventContext
        return uploader.eventStore.load(eventContext)
    }

    /**
     * kind 0: emits whenever the observed Room tables change;
     * otherwise: emits when the last location update is older than the update interval plus 30 seconds.
     */
    override fun accept(value: ValueEmitter) {
        when (kind) {
            0 -> {
                val tables = first as Array<out String>
                val db = second as RoomDatabase
                val observer = TableObserver(tables, value)
                // The observer is registered before the first emission, so table changes that
                // happen after that emission still reach the emitter.
                db.invalidationTracker.a(observer)
                val d = TrackerDisposable(db, observer)
                val emitter = value as EmitterObservable.ValueEmitterImpl
                // The TrackerDisposable, which holds both the database and the observer, is
                // attached to the emitter through DisposableHelper.
                DisposableHelper.set(emitter, DisposableAction(d))
                // Emits once right away so a subscriber gets a value before any table changes.
                emitter.emit(RoomObservableFactory.DEFAULT_VALUE)
            }
            else -> {
                val handler = first as MonitorLocationHandler
                val configuration = second as LocationConfiguration
                val lastUpdateMillis = handler.locationInfoRepository.lastUpdateMillis()
                // If no update has been recorded, nothing is emitted.
                if (lastUpdateMillis != null) {
                    // With an interval of 60000 ms, next is now minus 90000 ms. An update last
                    // seen 100 seconds ago therefore emits, while one seen 80 seconds ago does
                    // not.
                    val next = System.currentTimeMillis() -
                            configuration.settings.updateIntervalMillis.toLong() -
                            TimeUnit.SECONDS.toMillis(30L)
                    val isStillInterval = lastUpdateMillis < next
                    if (isStillInterval) (value as EmitterObservable.ValueEmitterImpl).emit(Unit)
                }
            }
        }
    }

    override fun create(context: Context): Any? {
        val monitorInfo = first as MonitorInfo
        val startUpgradeUseCase = second as UpgradeUseCase
        return MaybeUpgradeUseCaseImpl(monitorInfo, startUpgradeUseCase)
    }
}
