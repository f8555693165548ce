package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.location.domain.model.LocationState
import ru.nortezo.mcc.monitorservice.MonitorServiceHost
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.monitorservice.framework.WatchdogService
import ru.nortezo.mcc.until

/** Location mode broadcasts reach the state holder through LocationStateReceiver. */
@RunWith(RobolectricTestRunner::class)
class LocationStateReceiverTest {

    @Test
    fun modeChangesBecomeLocationStates() {
        val context = RuntimeEnvironment.getApplication()
        var refreshed = 0
        val deviceInfo = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeviceInfo::class.java)) { _, m, _ ->
            if (m.name == "refresh") refreshed++
            null
        } as DeviceInfo
        val source = LocationStateSourceImpl(context, deviceInfo)
        val holder = ObservableValue<LocationState>()
        // registered as the location state stream registers it
        context.registerReceiver(LocationStateReceiver(source, holder), IntentFilter(LocationManager.MODE_CHANGED_ACTION))
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        fun send(enabled: Boolean?) {
            val intent = Intent(LocationManager.MODE_CHANGED_ACTION)
            if (enabled != null) intent.putExtra(LocationManager.EXTRA_LOCATION_ENABLED, enabled)
            context.sendBroadcast(intent)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }

        send(false)
        assertEquals(LocationState.DISABLED, holder.value)
        send(true)
        assertEquals(LocationState.ENABLED, holder.value)
        // each mode change refreshes the device info first
        assertEquals(2, refreshed)
        // without the extra the switch itself is read
        shadowOf(locationManager).setLocationEnabled(false)
        send(null)
        assertEquals(LocationState.DISABLED, holder.value)
        assertEquals(LocationState.DISABLED, source.getLocationStates().blockingFirst())
        // another action is ignored
        val before = refreshed
        context.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(before, refreshed)
    }

    /** While the monitor runs, switches reach the app's location state stream; disposing it unregisters the receiver. */
    @Test
    fun switchesReachTheStreamWhileTheMonitorRuns() {
        val app = RuntimeEnvironment.getApplication()
        val host = MonitorServiceHost(app)
        MonitorService.start(app)
        host.run(MonitorService::class.java)
        host.run(WatchdogService::class.java)
        host.awaitStarted()
        fun registered() = shadowOf(app).registeredReceivers.count { it.broadcastReceiver is LocationStateReceiver }
        try {
            val states = Injector.locationComponent.getLocationStatePolicy().stateStream().test()
            until { registered() == 1 }
            for (enabled in listOf(false, true)) {
                app.sendBroadcast(Intent(LocationManager.MODE_CHANGED_ACTION).putExtra(LocationManager.EXTRA_LOCATION_ENABLED, enabled))
            }
            until(state = { states.values().toString() }) { states.values().takeLast(2) == listOf(LocationState.DISABLED, LocationState.ENABLED) }
            states.dispose()
            assertEquals(0, registered())
        } finally {
            host.stopMonitor()
        }
    }
}
