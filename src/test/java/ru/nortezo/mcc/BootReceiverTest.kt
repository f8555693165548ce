package ru.nortezo.mcc

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BootAction
import unnamed.BusEvent
import unnamed.Injector
import unnamed.MonitorEvent

/** The manifest boot receiver posts Locked/Unlocked boot events on the app's event bus. */
@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {

    @Test
    fun bootActionsPostBootEvents() {
        val app = RuntimeEnvironment.getApplication()
        val posted = mutableListOf<BusEvent>()
        val subscription = Injector.eventBus.observe().subscribe { posted.add(it) }
        fun send(action: String) {
            app.sendBroadcast(Intent(action).setPackage(app.packageName))
            shadowOf(Looper.getMainLooper()).idle()
        }
        send(Intent.ACTION_LOCKED_BOOT_COMPLETED)
        send(Intent.ACTION_BOOT_COMPLETED)
        send(Intent.ACTION_USER_UNLOCKED)
        // a mistaken action or no intent at all posts nothing
        BootReceiver().onReceive(app, Intent(Intent.ACTION_SCREEN_ON))
        BootReceiver().onReceive(app, null)
        subscription.dispose()

        assertEquals(
            listOf(
                MonitorEvent.Boot(BootAction.Locked),
                MonitorEvent.Boot(BootAction.Unlocked),
                MonitorEvent.Boot(BootAction.Unlocked),
            ),
            posted.filterIsInstance<MonitorEvent.Boot>(),
        )
    }
}
