package ru.nortezo.mcc.developermenu

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import ru.nortezo.mcc.R
import unnamed.Injector

/**
 * The developer panel's dialogs through their click listeners: the log server address dialog's OK stores the entered
 * address (DialogClickListener5), its cancel keeps the stored one (CancelClickListener); the data
 * wipe runs on OK only (DialogClickListener6).
 */
@RunWith(RobolectricTestRunner::class)
class ControlActivityDialogsTest {

    private fun answer(open: () -> Unit, button: Int, text: String? = null) {
        open()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        text?.let { dialog.findViewById<EditText>(R.id.serverUrlEditText)!!.setText(it) }
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun logServerAddressIsStoredOnOkOnlyAndDataWipeRunsOnOk() {
        val activity = Robolectric.buildActivity(ControlActivity::class.java).setup().get()
        val root = activity.binding.root
        val stored = { Injector.configurationComponent.getLogHttpExportServerConfigUseCase().execute().url }

        answer({ activity.setLogServerUrlClicked(root) }, DialogInterface.BUTTON_POSITIVE, "https://b.example.org:8443")
        assertEquals("https://b.example.org:8443", stored())
        // a typo, cancelled: the stored address stays
        answer({ activity.setLogServerUrlClicked(root) }, DialogInterface.BUTTON_NEGATIVE, "htps:/typo")
        assertEquals("https://b.example.org:8443", stored())

        // the data wipe (not forced) reaches the owner API only on OK
        val wipes = { ShadowLog.getLogsForTag("OwnerWipeDeviceApiImpl").map { it.msg } }
        answer({ activity.wipeClicked(root) }, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(emptyList<String>(), wipes())
        answer({ activity.wipeClicked(root) }, DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("wipeDevice WIPE_RESET_PROTECTION_DATA, executeOnParent=false"), wipes())
    }
}
