package ru.nortezo.mcc.screenlock

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.widget.Button
import java.time.Duration
import org.junit.Assert.assertEquals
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
 * J23: a command lock in force shows the full-lockdown screen, whose emergency button opens the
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

        val activity = Robolectric.buildActivity(ScreenLockRootActivity::class.java).setup().get()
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
    }
}
