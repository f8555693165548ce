package ru.nortezo.mcc.wifi

import android.app.admin.DevicePolicyManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType
import unnamed.Injector

/**
 * The kiosk Wi-Fi screen's saved networks (`Injector.wifiConfigurationSupervisorFactory`): as device owner the agent lists the platform's
 * saved networks by SSID, saves a new one as a platform configuration and connects it by id;
 * a network the platform refuses is reported with the platform's reason and nothing is saved.
 */
@RunWith(RobolectricTestRunner::class)
class SavedWifiNetworksTest {

    private val app = RuntimeEnvironment.getApplication()
    private val wifi = app.getSystemService(WifiManager::class.java)!!

    private fun saved(ssid: String) = wifi.addNetwork(WifiConfiguration().apply { SSID = "\"$ssid\"" })

    @Test
    fun ownerListsAddsAndConnectsSavedNetworks() = runBlocking {
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).setDeviceOwner(AdminReceiver.getAdminComponent(app))
        val office = saved("Office")
        val warehouse = saved("Warehouse")
        assertEquals(mapOf("Office" to office, "Warehouse" to warehouse), Injector.getSavedWifiNetworksUseCase())
        val supervisor = Injector.wifiConfigurationSupervisorFactory.resolveApi(FrameworkApiResolutionStrategy.MOST_SUITABLE)

        // the platform refuses a configuration (e.g. a key too short for WPA2) with its status code: reported, not saved
        shadowOf(wifi).setAddNetworkPrivilegedResult(WifiManager.AddNetworkResult(WifiManager.AddNetworkResult.STATUS_INVALID_CONFIGURATION, -1))
        val refused = runCatching { supervisor.addWifiNetwork(WifiNetwork.Personal(ssid = "Cafe", preSharedKey = "1234")) }
        assertEquals("Invalid configuration", refused.exceptionOrNull()?.message)
        assertEquals(setOf("Office", "Warehouse"), Injector.getSavedWifiNetworksUseCase().keys)

        shadowOf(wifi).setAddNetworkPrivilegedResult(null)
        supervisor.addWifiNetwork(WifiNetwork.Personal(ssid = "Guest", preSharedKey = "guest-pass"))
        assertEquals(setOf("Office", "Warehouse", "Guest"), Injector.getSavedWifiNetworksUseCase().keys)
        // a WPA3 (SAE) network with its password is saved as SAE alone, with no WPA2 key management beside it
        supervisor.addWifiNetwork(WifiNetwork.Personal(ssid = "Home", securityType = WifiSecurityType.SAE, preSharedKey = "home-pass"))
        val home = wifi.configuredNetworks.single { it.SSID == "\"Home\"" }.allowedKeyManagement
        assertEquals(listOf(true, false), listOf(home.get(WifiConfiguration.KeyMgmt.SAE), home.get(WifiConfiguration.KeyMgmt.WPA_PSK)))

        Injector.connectWifiNetworkByIdUseCase.onChanged(warehouse)
        assertEquals(warehouse, shadowOf(wifi).lastEnabledNetwork.first)
    }
}
