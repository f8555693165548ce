package ru.nortezo.mcc.screenlock

import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiSsid
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.R
import unnamed.WifiSecurityTypeFragment
import unnamed.WifiSettingsFragment

/**
 * The kiosk settings menu's "Wi-Fi" item opens the Wi-Fi settings screen over the menu. It lists the scanned
 * networks; tapping one that is not saved on the device connects nothing (it opens the network form for it),
 * tapping a saved one connects it by its id; the switch turns Wi-Fi off and on again; Wi-Fi turned off elsewhere
 * empties the list.
 */
@RunWith(RobolectricTestRunner::class)
class KioskWifiSettingsScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    private val wifi = app.getSystemService(WifiManager::class.java)!!

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun rows(list: RecyclerView?): List<View> {
        list?.measure(0, 0)
        list?.layout(0, 0, 1080, 1920)
        return (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
    }

    private fun result(ssid: String, bssid: String) =
        ScanResult.Builder(WifiSsid.fromBytes(ssid.toByteArray()), bssid).setCaps("[WPA2-PSK-CCMP][ESS]").setRssi(-55)
            .setFrequency(2412).build()

    @Test
    fun settingsMenuOpensWifiSettings() {
        val office = wifi.addNetwork(WifiConfiguration().apply { SSID = "\"Office\"" })
        val controller = openKioskWifiSettings(app)
        val fragments = controller.get().supportFragmentManager

        // the screen's scan: the platform's results arrive once the scan waits for them
        waitFor { shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) } }
        shadowOf(wifi).setScanResults(listOf(result("Office", "aa:bb:cc:00:00:01"), result("Cafe", "aa:bb:cc:00:00:02")))
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true))
        val screen = { fragments.findFragmentById(R.id.container) as? WifiSettingsFragment }
        var shown = emptyList<View>()
        waitFor {
            shown = rows(screen()?.view?.findViewById(R.id.network_list))
            shown.size >= 2
        }
        assertEquals(listOf("Office", "Cafe"), shown.map { it.findViewById<TextView>(R.id.ssid)!!.text.toString() })

        // a network not saved on the device is not connected: its form opens (its name, its security type); cancel
        // returns to the list, which scans again
        shown[1].performClick()
        val form = { (fragments.findFragmentById(R.id.container) as? WifiSecurityTypeFragment)?.takeIf { it.isResumed }?.binding }
        waitFor { form()?.reportingNumberLabel?.text == "Cafe" }
        assertEquals("WPA/WPA2-Personal", form()!!.securityTypeLayout.editText!!.text.toString())
        assertNull(shadowOf(wifi).lastEnabledNetwork)
        form()!!.cancelButton.performClick()
        waitFor {
            app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true))
            shown = rows(screen()?.view?.findViewById(R.id.network_list))
            shown.size >= 2
        }
        // a saved one is connected by its id
        shown[0].performClick()
        waitFor { shadowOf(wifi).lastEnabledNetwork != null }
        assertEquals(office, shadowOf(wifi).lastEnabledNetwork?.first)

        // the switch turns Wi-Fi off, then on
        val view = screen()!!.requireView()
        val switch = view.findViewById<SwitchCompat>(R.id.wifi_switch)!!
        assertTrue(switch.isChecked)
        view.findViewById<View>(R.id.toggle_button)!!.performClick()
        waitFor { !switch.isChecked }
        assertFalse(wifi.isWifiEnabled)
        assertFalse(switch.isChecked)
        view.findViewById<View>(R.id.toggle_button)!!.performClick()
        waitFor { switch.isChecked }
        assertTrue(wifi.isWifiEnabled)
        assertTrue(switch.isChecked)

        // the platform's Wi-Fi state: a broadcast without its state clears no list; Wi-Fi turned off elsewhere
        // clears it and turns the switch off
        val list = { rows(screen()?.view?.findViewById(R.id.network_list)) }
        waitFor { list().size == 2 }
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, list().size)
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED))
        waitFor { list().isEmpty() && !switch.isChecked }
        assertEquals(0, list().size)
        assertFalse(switch.isChecked)
        // the screen's view ends its scan loop
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
