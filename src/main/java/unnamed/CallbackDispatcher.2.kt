package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.Settings
import androidx.core.widget.NestedScrollView
import androidx.room.Room
import com.google.android.material.textview.MaterialTextView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.HashSet
import java.util.NoSuchElementException
import java.util.Objects
import java.util.SortedSet
import java.util.concurrent.TimeUnit
import kotlin.Pair
import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent
import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData
import ru.nortezo.mcc.fcm.framework.service.FCMService
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.security.data.database.EncryptedDb
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSourceImpl
import ru.nortezo.mcc.security.domain.encryption.Encryptor

/**
 * The rest of CallbackDispatcher (not built): the kinds and callbacks whose types are not in the build yet. They move
 * back into CallbackDispatcher.kt when those come in. (Dropped as repeats, their owners in the build hold them inline:
 * kinds 4, 8, 10-14, 17, the three scroll listeners, the event queue fetch and the overlay permission state.)
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val caseId: Int) : DeviceKeyRepository.KeyListener2, Mapper, Mapper2 {
    override fun handleCallback(p0: Any?): Any? {
        when (caseId) {
            1 -> {
                // Cursor columns are read by index: 0 is the recipient id, 1 the fingerprint, 2
                // the key. Reading starts from the cursor's current position.
                val recipientsMap = target as MutableMap<Long, MutableSet<DeviceKeyRepository.KeyEntry>>
                p0 as Cursor
                while (p0.moveToNext()) {
                    val recipientId = p0.getLong(0)
                    // A recipient's set is created on its first row, so all keys for one id end up
                    // in one set.
                    val keySet = recipientsMap.getOrPut(recipientId) { HashSet() }
                    val fprint = p0.getString(1)
                    val key = p0.getString(2)
                    keySet.add(DeviceKeyRepository.KeyEntry(fprint, key))
                }
                return null
            }
            2 -> {
                val viewModel = target as ContactsViewModel
                val unitParam = p0 as Unit
                val initProvisionUseCase = viewModel.initProvisionUseCase
                return RxCallable(DeferredAction(initProvisionUseCase, false, 0))
            }
            3 -> {
                val viewModel = target as ProfileViewModel
                val cam = p0 as ContainerAppChange
                // The emitted change is not used. Only its arrival restarts a timer of
                // delayMillis.
                val delay = viewModel.delayMillis
                return Observable3.timer(delay, TimeUnit.MILLISECONDS)
            }
            5 -> {
                val supervisor = target as TelephonyLockController
                val simConfig = p0 as ScreenLockConfig
                val sim = ScreenLockConfig.Sim(ScreenLockConfig.Sim.Reason.DEFAULT)
                return RxCallable(SimLockCallable(simConfig, supervisor, sim))
            }
            6 -> {
                val reporter = target as Reporter
                val config = p0 as ScreenLockConfig
                // The config is not used. Only its arrival triggers the report.
                return CallableSource(IndexedCallable(reporter, 2))
            }
            22 -> {
                val policy = target as PhoneNumberDetectionPolicy
                val change = p0 as BusEvent
                // Only SIM and telephony-config events start polling. Any other event gives a
                // stream that never emits.
                return if ((change is SimState.NoSim) || (change is SimState.SimInserted) || (change is ConfigChangedBusEvent.Telephony)) {
                    // The first tick comes after detectionTimeoutMillis, then one every
                    // resetIntervalMillis.
                    val ticks = Observable.interval(policy.detectionTimeoutMillis, policy.resetIntervalMillis, TimeUnit.MILLISECONDS)
                    val detected = MappedObservable(ticks, DispatchFunction(policy, 16))
                    val mapped = MappedObservable(detected, SingletonFunctions.DETECTION_MAPPER)
                    val chained = ChainedObservable(mapped)
                    val handled = MappedObservable(chained, SingletonHandlers.DETECTION_HANDLER)
                    val never = NeverObservable.INSTANCE
                    Objects.requireNonNull(never, "other is null")
                    // Keeps the stream open after the detection steps end
                    Observable.concat(handled, never)
                } else NeverObservable.INSTANCE
            }
            else -> {
                // Any caseId not listed above lands here, so target must then be a
                // WorkTimeChecker.
                val workTimeChecker = target as WorkTimeChecker
                val deviceWorkTimes = p0 as SortedSet<Long>
                // There is one source per time, in the set's ascending order.
                val observables = ArrayList<Observable2<*>>(deviceWorkTimes.size)
                val iterator = deviceWorkTimes.iterator()
                while (iterator.hasNext()) {
                    val it0 = iterator.next()
                    // The clock is read again for each element, not once per call.
                    val currentTime = System.currentTimeMillis()
                    val workEnd = it0 + 1L
                    // A time already passed yields an empty source, otherwise a timer until it
                    val observable: Observable2<*> = if (currentTime > workEnd) {
                        EmptySource.INSTANCE
                    } else {
                        val scheduler = Schedulers.computation()
                        Objects.requireNonNull(scheduler, "scheduler is null")
                        // Example: for a time of 1000 with now at 900, the delay is 1000 + 1 - 900
                        // = 101 ms. With now at 1001 the delay is 0, and with now at 1002 the
                        // source is empty.
                        val delay = Math.max(0L, workEnd - currentTime)
                        TimerSource(delay, scheduler)
                    }
                    observables.add(observable)
                }
                return observables
            }
        }
    }
}
