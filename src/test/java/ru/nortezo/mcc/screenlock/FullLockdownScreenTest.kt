package ru.nortezo.mcc.screenlock

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.R
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.presentation.view.ScreenLockRootActivity
import ru.nortezo.mcc.until
import unnamed.DisposableFragment
import unnamed.Injector

/**
 * A command lock in force shows the full-lockdown screen, whose emergency button opens the
 * platform's emergency dialer once one is found; the same lock put again keeps the screen shown.
 */
@RunWith(RobolectricTestRunner::class)
class FullLockdownScreenTest {

    @Test
    fun commandLockShowsFullLockdownWithEmergencyCall() {
        val app = RuntimeEnvironment.getApplication()
        val dialer = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.phone"; name = "EmergencyDialer" }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("com.android.phone.EmergencyDialer.DIAL"), dialer)
        val configs = Injector.screenLockComponent.getScreenLockConfigRepository()
        configs.putConfig(ScreenLockConfig.Command)

        val controller = Robolectric.buildActivity(ScreenLockRootActivity::class.java).setup()
        val activity = controller.get()
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.container) }
        val button = { shown()?.view?.findViewById<Button>(R.id.disable_keyguard) }
        until(Duration.ZERO) { button()?.isEnabled == true }
        val screen = shown()
        assertTrue(screen is DisposableFragment)
        assertTrue(button()!!.isEnabled)

        // The same lock again: the screen shown stays, it is not built anew.
        configs.putConfig(ScreenLockConfig.Command)
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertSame(screen, shown())

        button()!!.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.android.phone.EmergencyDialer.DIAL", started.action)
        assertEquals(ComponentName("com.android.phone", "EmergencyDialer"), started.resolveActivity(app.packageManager))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
    /** A SIM lock's reason is shown on the screen, and follows the lock when its reason changes; no dialer, no emergency call. */
    @Test
    fun simLockShowsItsReason() {
        val configs = Injector.screenLockComponent.getScreenLockConfigRepository()
        configs.putConfig(ScreenLockConfig.Sim(ScreenLockConfig.Sim.Reason.NO_SIM))
        val activity = Robolectric.buildActivity(ScreenLockRootActivity::class.java).setup()
        val status = { activity.get().findViewById<TextView>(R.id.status_text)?.text?.toString() }
        val app = RuntimeEnvironment.getApplication()
        until(Duration.ZERO) { status() == app.getString(R.string.screen_status_sim_not_installed) }
        assertEquals(app.getString(R.string.screen_status_sim_not_installed), status())
        // no emergency dialer on this device: its button stays off once the check has run
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertFalse(activity.get().findViewById<Button>(R.id.disable_keyguard)!!.isEnabled)
        configs.putConfig(ScreenLockConfig.Sim(ScreenLockConfig.Sim.Reason.PERSONAL_SIM))
        until(Duration.ZERO) { status() == app.getString(R.string.screen_status_sim_personal_used) }
        assertEquals(app.getString(R.string.screen_status_sim_personal_used), status())
        configs.deleteConfig(ScreenLockConfig.Sim(ScreenLockConfig.Sim.Reason.DEFAULT))
        activity.destroy()
    }
}
