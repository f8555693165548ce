package ru.nortezo.mcc.usersetup

import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import java.time.Duration
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.R
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity
import ru.nortezo.mcc.ui.view.SpMaterialToolbar
import unnamed.MonitorStageFragment
import unnamed.SetupFragment

/**
 * A fresh agent's monitor screen shows the set-up options; the PIN card opens enrolment by
 * server address and PIN (back returns to the options), the stop card ends the set-up; the
 * identifiers card stays off on a device without identifiers, and with an IMEI it opens enrolment
 * by identifiers.
 */
@RunWith(RobolectricTestRunner::class)
class MonitorStageFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun open(): MonitorRootActivity {
        val root = Robolectric.buildActivity(
            MonitorRootActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
        ).setup().get()
        idle()
        return root
    }

    private fun idle() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
    }

    private fun MonitorRootActivity.title() = findViewById<SpMaterialToolbar>(R.id.root_toolbar)!!.title.toString()
    private fun MonitorRootActivity.options() =
        supportFragmentManager.fragments.filterIsInstance<MonitorStageFragment>().single { it.isVisible }
    private fun MonitorRootActivity.card(id: Int) = options().requireView().findViewById<MaterialCardView>(id)!!

    @Test
    fun cardsLeadToTheirEnrolmentSteps() {
        val root = open()
        assertEquals(app.getString(R.string.status_ready), root.title())
        val titles = listOf(R.id.title_card_one, R.id.title_card_two, R.id.title_card_three, R.id.title_card_four)
            .map { root.options().requireView().findViewById<MaterialTextView>(it)!!.text.toString() }
        assertEquals(listOf(R.string.set_up_option_pin, R.string.set_up_option_stop, R.string.set_up_option_qr, R.string.set_up_option_identifiers).map(app::getString), titles)
        // no IMEI, MEID or ICCID here: nothing to enrol by identifiers
        assertFalse(root.card(R.id.card_four).isEnabled)

        root.card(R.id.card_one).performClick()
        idle()
        assertEquals(app.getString(R.string.set_up_stage_next), root.title())
        assertTrue(root.supportFragmentManager.fragments.any { it is SetupFragment && it.isVisible })
        root.onBackPressed()
        idle()
        assertEquals(app.getString(R.string.status_ready), root.title())

        root.card(R.id.card_two).performClick()
        idle()
        assertEquals(app.getString(R.string.set_up_stage_stopped), root.title())

        // a device with an IMEI
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setImei("356938035643809")
        val second = open()
        assertTrue(second.card(R.id.card_four).isEnabled)
        second.card(R.id.card_four).performClick()
        idle()
        // enrolment by identifiers is on by default: the identifiers texts, not the IMEI ones
        assertEquals(app.getString(R.string.text_progress_change_manual_diag_identifiers), second.title())
    }
}
