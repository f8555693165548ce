package ru.nortezo.mcc.location

import android.Manifest
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import ru.nortezo.mcc.events.domain.model.EventLocationDiscovered
import ru.nortezo.mcc.events.domain.model.EventLocationSettingsCheckError
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.location.domain.model.LocationCollectingStatus
import ru.nortezo.mcc.location.domain.model.LocationConfiguration
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationQuality
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import ru.nortezo.mcc.workschedule.domain.model.WorkIntervalNorm
import unnamed.Injector

/**
 * The monitor service's location handler: the stored location configuration, in work time, starts
 * GPS updates; each location is sent to the server as event 118; a configuration with updates off
 * stops them (a location after it is not sent). The settings check's failure (no Google Play
 * services here) is sent as event 119 and the updates go on.
 */
@RunWith(RobolectricTestRunner::class)
class LocationUpdatesTest {

    private val sent = CopyOnWriteArrayList<UniversalEvent>()

    private fun locations() = sent.filterIsInstance<EventLocationDiscovered>().map { it.latitude }

    /** Runs the main looper (the settings check answers there) until [done] holds; locations come on their own thread. */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    private fun location(latitude: Double) = android.location.Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude; longitude = 37.6; accuracy = 12f; time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    @Test
    fun locationsInWorkTimeAreSentUntilUpdatesAreTurnedOff() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = context.getSystemService(LocationManager::class.java)!!
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        Injector.sendUniversalEventUseCase = object : SendUniversalEventUseCase {
            override fun execute(event: UniversalEvent, destination: ServerType) { sent += event }
        }
        Injector.workScheduleComponent.getSetNormalizedWorkIntervalsUseCase().execute(listOf(WorkIntervalNorm(0, 4_000_000_000)))
        val configurations = Injector.locationComponent.getStateRepository()
        val gps = LocationConfiguration(
            LocationUpdateSettings(30_000, 30_000, 50f, LocationQuality.HIGH_ACCURACY), LocationProvider.GPS, true, false
        )
        configurations.setConfiguration(gps)

        Injector.monitorLocationHandler.onServiceCreate(context)
        try {
            await { shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
            shadowOf(locationManager).simulateLocation(location(55.7))
            await { locations().size == 1 }
            ShadowSystemClock.advanceBy(Duration.ofSeconds(31))
            shadowOf(locationManager).simulateLocation(location(55.8))
            await { locations().size == 2 }
            configurations.setConfiguration(gps.copy(updatesEnabled = false))
            ShadowSystemClock.advanceBy(Duration.ofSeconds(31))
            shadowOf(locationManager).simulateLocation(location(55.9))
        } finally {
            Injector.monitorLocationHandler.onServiceDestroy(context)
        }

        assertEquals(listOf(55.7, 55.8), locations())
        // turning updates off cancelled the request (LocationUpdateCanceller removed the listener)
        assertEquals(0, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size)
        // the settings check needs Google Play services, absent here: its failure went to the server
        assertEquals(1, sent.filterIsInstance<EventLocationSettingsCheckError>().size)
        assertEquals(LocationCollectingStatus.NOT_COLLECTING, Injector.locationComponent.getLocationInfoRepository().getStatus())
    }
}
