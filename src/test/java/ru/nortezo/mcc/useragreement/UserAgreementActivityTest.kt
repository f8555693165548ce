package ru.nortezo.mcc.useragreement

import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.nortezo.mcc.R
import ru.nortezo.mcc.until
import ru.nortezo.mcc.useragreement.domain.model.UserAgreement
import ru.nortezo.mcc.useragreement.presentation.view.UserAgreementActivity
import unnamed.AwaitUserAgreementResult
import unnamed.Injector

/**
 * The agreement stored for the user opens the agreement screen, which loads its text; accepting
 * the enrolment agreement hands the enrolment its result and closes the screen, declining a
 * server's agreement shows the decline warning.
 */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class UserAgreementActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun agreementLoadedAcceptedAndDeclined() {
        val repository = Injector.termsComponent.getPresenter()
        val notifier = Injector.termsComponent.getRouter()
        repository.writeText("Terms of use\nSecond line")

        // enrolment waits for the user's answer
        var answered = false
        val enrolment = GlobalScope.async(Dispatchers.Unconfined) {
            AwaitUserAgreementResult(notifier, UserAgreement(true, UserAgreement.ENROLL_ID)) { answered = it == null }.await()
        }
        val started = shadowOf(context).nextStartedActivity
        assertEquals(UserAgreementActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(UserAgreementActivity::class.java, started).setup().get()
        until(Duration.ZERO) { screen.findViewById<TextView>(R.id.agreement_text)!!.text.toString() == "Terms of use\nSecond line" }

        screen.findViewById<Button>(R.id.accept_button)!!.performClick()
        until(Duration.ZERO) { screen.isFinishing && enrolment.isCompleted }
        assertTrue(answered)
        assertEquals(UserAgreement(false, UserAgreement.ENROLL_ID), repository.get())

        // a server's agreement is notified and opens the screen; declining it warns first
        repository.save(UserAgreement(true, "agreement-7"))
        notifier.updateNotification()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertTrue(notifications.getNotification(43) != null)
        val second = Robolectric.buildActivity(UserAgreementActivity::class.java, shadowOf(context).nextStartedActivity).setup().get()
        until(Duration.ZERO) { second.findViewById<TextView>(R.id.agreement_text)!!.text.isNotEmpty() }
        second.findViewById<Button>(R.id.decline_button)!!.performClick()
        until(Duration.ZERO) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertFalse(second.isFinishing)
        assertEquals(UserAgreement(true, "agreement-7"), repository.get())
        // back to the agreement, then accepted: the screen closes without warning again
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        second.findViewById<Button>(R.id.accept_button)!!.performClick()
        until(Duration.ZERO) { second.isFinishing }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() === warning)
    }
}
