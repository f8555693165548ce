package ru.nortezo.mcc.screenlock

import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.concurrent.thread
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.R
import ru.nortezo.mcc.assignables.model.entity.WifiTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.until
import unnamed.Injector
import unnamed.TaskListFragment
import unnamed.WifiSettingsFragment
import unnamed.WifiSettingsNetworkInfoFragment

/**
 * The kiosk Wi-Fi screen's "Saved networks" lists the device's two saved networks; a tap opens the network's info
 * (its security type; no signal while not connected).
 * The admin's network (a Wi-Fi profile of the server's targets it) cannot be forgotten here; the user's own is
 * forgotten and the list shows the other one only.
 */
@RunWith(RobolectricTestRunner::class)
class KioskWifiSavedNetworksTest {

    private val app = RuntimeEnvironment.getApplication()
    private val wifi = app.getSystemService(WifiManager::class.java)!!

    private fun rows(list: RecyclerView?): List<TextView> {
        list?.measure(0, 0)
        list?.layout(0, 0, 1080, 1920)
        return (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) as TextView }
    }

    @Test
    fun forgetsASavedNetwork() {
        val admin = AdminReceiver.getAdminComponent(app)
        wifi.addNetwork(WifiConfiguration().apply { SSID = "\"Office\"" })
        wifi.addNetwork(WifiConfiguration().apply { SSID = "\"Cafe\""; allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK) })
        thread { Injector.assignablesComponent.getSourceHolderRepositoryFactory().get()
            .add(AssignableHolder(WifiTarget("Office"), emptyList(), emptyList())) }.join()
        val controller = openKioskWifiSettings(app)
        val fragments = controller.get().supportFragmentManager
        val shown = { fragments.findFragmentById(R.id.container)?.takeIf { it.isResumed && it.view != null } }
        shown()!!.requireView().findViewById<View>(R.id.saved_networks_button)!!.performClick()

        val saved = { rows((shown() as? TaskListFragment)?.view?.findViewById(R.id.rv_tasks)) }
        fun open(ssid: String, security: String): View {
            until { saved().size == 2 }
            assertEquals(setOf("Office", "Cafe"), saved().map { it.text.toString() }.toSet())
            saved().first { it.text == ssid }.performClick()
            var info: View? = null
            until {
                info = (shown() as? WifiSettingsNetworkInfoFragment)?.view
                info?.findViewById<TextView>(R.id.ssid_text)?.text?.toString() == ssid
            }
            assertEquals(app.getString(R.string.wifi_network_info_not_connected), info!!.findViewById<TextView>(R.id.status_text)!!.text.toString())
            assertEquals(security, info!!.findViewById<TextView>(R.id.security_text)!!.text.toString())
            assertFalse(info!!.findViewById<View>(R.id.signal_container)!!.isShown)
            return info!!
        }
        // the admin's network offers no forget; back to the list
        assertFalse(open("Office", app.getString(R.string.wifi_info_security_none)).findViewById<View>(R.id.forget_button)!!.isShown)
        controller.get().onBackPressedDispatcher.onBackPressed()
        until { shown() is TaskListFragment }

        val forget = open("Cafe", "WPA2-Personal").findViewById<View>(R.id.forget_button)!!
        assertTrue(forget.isShown)
        forget.performClick()
        until { saved().map { it.text.toString() } == listOf("Office") }
        assertEquals(listOf("\"Office\""), wifi.configuredNetworks.map { it.SSID })
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
