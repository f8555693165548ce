package ru.nortezo.mcc.lifecycle

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.grayscreen.presentation.view.LifecyclePhaseForegroundService
import ru.nortezo.mcc.monitorservice.framework.MonitorLockedBootService
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import unnamed.Injector
import unnamed.ObservedState

/**
 * The boot event runs the boot phase from the lifecycle queue: the unlocked boot stops the direct-boot
 * service and, once it is done, starts the monitor service, behind the phase's background caption.
 */
@RunWith(RobolectricTestRunner::class)
class BootPhaseTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun <T : Any> await(next: () -> T?): T {
        repeat(300) {
            next()?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun awaitService(next: () -> Intent?, service: Class<*>) =
        await { next()?.takeIf { it.component?.className == service.name } }

    @Test
    fun unlockedBootStopsTheDirectBootServiceThenStartsTheMonitorService() {
        // a mistaken action posts nothing; the unlock runs the boot phase
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON).setPackage(app.packageName))
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        val shadow = shadowOf(app)

        val text = app.getString(ru.nortezo.mcc.R.string.boot_device_unlocked)
        val caption = await { shadow.nextStartedService?.takeIf { it.getStringExtra("caption") == text } }
        assertEquals(LifecyclePhaseForegroundService::class.java.name, caption.component?.className)
        Robolectric.buildService(LifecyclePhaseForegroundService::class.java, caption).create().startCommand(0, 1)

        val stop = awaitService({ shadow.nextStartedService }, MonitorLockedBootService::class.java)
        assertTrue(stop.getBooleanExtra("stop", false))
        Injector.eventBus.post(ObservedState.Done) // the direct-boot service has stopped
        awaitService({ shadow.nextStartedService }, MonitorService::class.java)
        assertFalse(Injector.bootInfoComponent.getBootInfoRepository().isBootCompleted())
    }
}
