package ru.nortezo.mcc.wifi

import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.net.wifi.WifiSsid
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.wifi.domain.model.WifiConnectionStatus
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo
import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType
import unnamed.Injector
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The kiosk Wi-Fi screen's network list rests on the agent's Wi-Fi scan (`Injector.scanWifiNetworksUseCase`): a scan started with
 * location on returns the networks the platform reports once its results arrive, with their security; a network
 * without a name (a hidden one) is left out. The connected network (`Injector.getWifiConnectedNetworkInfoUseCase`) is
 * read from the platform's Wi-Fi capabilities; one whose name and BSSID the agent may not see counts as none.
 */
@RunWith(RobolectricTestRunner::class)
class WifiScanTest {

    private fun result(ssid: String, bssid: String, caps: String) =
        ScanResult.Builder(WifiSsid.fromBytes(ssid.toByteArray()), bssid).setCaps(caps).setRssi(-55).setFrequency(2412).build()

    @Test
    fun scanListsTheNamedNetworksAround() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val wifi = shadowOf(app.getSystemService(WifiManager::class.java))

        val scan = Executors.newSingleThreadExecutor().submit<List<WifiNetworkInfo>> {
            runBlocking { Injector.scanWifiNetworksUseCase.getAvailableNetworks() }
        }
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) } &&
            System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        wifi.setScanResults(listOf(
            result("Office", "aa:bb:cc:00:00:01", "[WPA2-PSK-CCMP][ESS]"),
            result("", "aa:bb:cc:00:00:02", "[ESS]"),
            result("Warehouse", "aa:bb:cc:00:00:03", "[ESS]"),
        ))
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true))
        shadowOf(Looper.getMainLooper()).idle()

        val networks = scan.get(10, TimeUnit.SECONDS)
        assertEquals(listOf("Office", "Warehouse"), networks.map { it.ssid })
        assertEquals(listOf(WifiSecurityType.PSK, WifiSecurityType.OPEN), networks.map { it.securityType })
    }

    @Test
    fun aFailedScanTurnsLocationBackOff() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).setDeviceOwner(AdminReceiver.getAdminComponent(app))
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)

        val scan = Executors.newSingleThreadExecutor().submit<Result<List<WifiNetworkInfo>>> {
            runCatching { runBlocking { Injector.scanWifiNetworksUseCase.getAvailableNetworks() } }
        }
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) } &&
            System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, false))
        shadowOf(Looper.getMainLooper()).idle()

        // location is switched on for the scan and back off although the scan failed
        assertTrue(scan.get(10, TimeUnit.SECONDS).isFailure)
        assertEquals(
            listOf("[maybeChangeLocationState] locationEnabled=true", "[maybeChangeLocationState] locationEnabled=false"),
            ShadowLog.getLogsForTag("WifiExtensions").map { it.msg }
        )
    }

    private fun connectedNetwork(info: WifiInfo): WifiNetworkInfo? {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val read = Executors.newSingleThreadExecutor().submit<WifiNetworkInfo?> {
            runBlocking { Injector.getWifiConnectedNetworkInfoUseCase() }
        }
        val deadline = System.currentTimeMillis() + 4_000
        while (connectivity.networkCallbacks.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).setTransportInfo(info)
        connectivity.networkCallbacks.toList().forEach { it.onCapabilitiesChanged(ShadowNetwork.newInstance(1), capabilities) }
        return read.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun connectedNetworkIsReadFromTheWifiCapabilities() {
        assertNull(connectedNetwork(WifiInfo.Builder().build()))

        val office = WifiInfo.Builder().setSsid("Office".toByteArray()).setBssid("aa:bb:cc:00:00:01").setRssi(-55)
            .setNetworkId(7).setCurrentSecurityType(WifiInfo.SECURITY_TYPE_PSK).build()
            .apply { setSupplicantState(SupplicantState.COMPLETED) }
        val connected = connectedNetwork(office)!!
        assertEquals("Office", connected.ssid)
        assertEquals(7, connected.networkId)
        assertEquals(WifiConnectionStatus.CONNECTED, connected.connectionStatus)
        assertEquals(WifiSecurityType.PSK, connected.securityType)
    }
}
