package ru.nortezo.mcc.screenlock

import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The kiosk Wi-Fi screen's "Add network" opens the network form over the list. A WPA2 password of 7
 * characters keeps the save button off; with 8 the network is saved on the device and the list returns. A second,
 * open network needs no password (its password field is turned off).
 */
@RunWith(RobolectricTestRunner::class)
class KioskWifiAddNetworkTest {

    private val app = RuntimeEnvironment.getApplication()
    private val wifi = app.getSystemService(WifiManager::class.java)!!

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun addsTwoNetworksThroughTheForm() {
        val controller = openKioskWifiSettings(app)
        val fragments = controller.get().supportFragmentManager
        val shown = { fragments.findFragmentById(R.id.container) }

        fun addNetwork(ssid: String, security: Int, password: String?) {
            shown()!!.requireView().findViewById<View>(R.id.add_network_button)!!.performClick()
            waitFor { (shown() as? WifiSecurityTypeFragment)?.isResumed == true }
            val form = (shown() as WifiSecurityTypeFragment).binding
            form.networkNameLayout.editText!!.setText(ssid)
            (form.securityTypeLayout.editText as AutoCompleteTextView).setText(app.getString(security), false)
            if (password != null) {
                // one character short: the form is not complete
                form.passwordLayout.editText!!.setText(password.dropLast(1))
                waitFor { (shown() as WifiSecurityTypeFragment).viewModel.lastState?.password == password.dropLast(1) }
                assertFalse(form.saveButton.isClickable)
                form.passwordLayout.editText!!.setText(password)
            }
            waitFor { (shown() as WifiSecurityTypeFragment).viewModel.lastState?.ssid == ssid && form.saveButton.isClickable }
            // the password field follows the chosen type: off for an open network (ModeChangeCoroutine)
            waitFor { form.passwordLayout.isEnabled == (password != null) }
            assertEquals(password != null, form.passwordLayout.isEnabled)
            form.saveButton.performClick()
            waitFor { shown() is WifiSettingsFragment }
        }

        addNetwork("Home", R.string.wifi_security_wpa_wpa2_psk, "12345678")
        addNetwork("Guest", R.string.wifi_security_none, null)

        assertEquals(listOf("\"Home\"", "\"Guest\""), wifi.configuredNetworks.map { it.SSID })
        assertEquals("\"12345678\"", wifi.configuredNetworks[0].preSharedKey)
        assertTrue(shown() is WifiSettingsFragment)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
