package ru.nortezo.mcc.networkrestrictions

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import unnamed.BroadcastCellularNetworkStateReceiver
import unnamed.BroadcastMobileStateReceiver
import unnamed.MobileDataMonitorFactoryImpl
import unnamed.MobileDataSupervisor
import unnamed.NetworkCallbackWifiStateReceiver
import unnamed.WifiTrustedNetworksSupervisor
import unnamed.WifiTrustedNetworksMonitorFactoryImpl

/** The Wi-Fi and mobile-data watchers have their supervisors re-apply the restrictions on network changes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestrictionWatchersTest {

    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    private class WifiSupervisor(val fail: Boolean = false) : WifiTrustedNetworksSupervisor {
        var applied = 0
        override fun applyRestrictions() {
            applied++
            if (fail) throw IllegalStateException("no trusted networks")
        }
        override fun startEnforcement() = Unit
        override fun stopEnforcement() = Unit
        override fun allowUntrustedNetworks() = Unit
    }

    private class MobileSupervisor : MobileDataSupervisor {
        var applied = 0
        override fun applyMobileDataRestriction() { applied++ }
        override fun startEnforcement() = Unit
        override fun stopEnforcement() = Unit
    }

    private fun broadcast(action: String, networkType: Int) {
        app.sendBroadcast(Intent(action).putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, networkType))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun wifiCallbackReappliesOnEveryChangeAndSwallowsFailures() {
        val supervisor = WifiSupervisor()
        val monitor = WifiTrustedNetworksMonitorFactoryImpl(app).create(supervisor)
        assertTrue(monitor is NetworkCallbackWifiStateReceiver)
        monitor.register()
        val network = ShadowNetwork.newInstance(7)
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        assertEquals(2, supervisor.applied)
        monitor.unregister()
        assertTrue(connectivity.networkCallbacks.isEmpty())

        val failing = WifiSupervisor(fail = true)
        val failingMonitor = WifiTrustedNetworksMonitorFactoryImpl(app).create(failing)
        failingMonitor.register()
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        assertEquals(1, failing.applied)
        failingMonitor.unregister()
    }

    @Test
    fun connectivityBroadcastsReachTheRightSupervisor() {
        val wifi = WifiSupervisor()
        val wifiMonitor = BroadcastMobileStateReceiver(app, wifi)
        wifiMonitor.register()
        val mobile = MobileSupervisor()
        val mobileMonitor = BroadcastCellularNetworkStateReceiver(app, mobile)
        mobileMonitor.register()

        broadcast(ConnectivityManager.CONNECTIVITY_ACTION, ConnectivityManager.TYPE_WIFI)
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION, ConnectivityManager.TYPE_MOBILE)
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION, ConnectivityManager.TYPE_WIFI)
        assertEquals(2, wifi.applied)
        assertEquals(1, mobile.applied)

        wifiMonitor.unregister()
        mobileMonitor.unregister()
        mobileMonitor.unregister()
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION, ConnectivityManager.TYPE_WIFI)
        assertEquals(2, wifi.applied)
    }

    @Test
    fun cellularCallbackReapplies() {
        val mobile = MobileSupervisor()
        val monitor = MobileDataMonitorFactoryImpl(app).create(mobile)
        monitor.register()
        connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(3)) }
        connectivity.networkCallbacks.forEach { it.onUnavailable() }
        assertEquals(2, mobile.applied)
        monitor.unregister()
    }
}
