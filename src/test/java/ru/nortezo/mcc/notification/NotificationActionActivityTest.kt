package ru.nortezo.mcc.notification

import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BusEvent
import unnamed.Injector
import unnamed.PasswordBusEvent

/**
 * J35: the presenter's notices carry their actions to NotificationActionActivity, which cancels the
 * tapped notice and runs the action's handler; an action it does not know runs nothing.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationActionActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val presenter = Injector.presenterComponent.getNotificationPresenter()

    /** Runs the dispatcher with the PendingIntent's intent; returns the screen it started. */
    private fun tap(intent: Intent): Intent? {
        val activity = Robolectric.buildActivity(NotificationActionActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
        return shadowOf(app).nextStartedActivity
    }

    private fun posted(id: Int): Notification = notifications.getNotification(id)

    @Test
    fun tapsDispatchToTheirHandlers() {
        val events = mutableListOf<BusEvent>()
        val subscription = Injector.eventBus.observe().subscribe { events.add(it) }

        // the password notice: its tap asks for a new password, swiping it away cancels the change
        presenter.showDownloadReady()
        val password = posted(55)
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, tap(shadowOf(password.contentIntent).savedIntent)?.action)
        assertNull(tap(shadowOf(password.deleteIntent).savedIntent))
        subscription.dispose()
        assertEquals(listOf<BusEvent>(PasswordBusEvent.Cancelled), events.filterIsInstance<PasswordBusEvent>())

        // a downloaded file's notice carries its id: the tap removes it and opens Downloads
        presenter.showTitledNotification("report.pdf", "4711")
        val file = shadowOf(posted("4711".hashCode()).contentIntent).savedIntent
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, tap(file)?.action)
        assertNull(notifications.getNotification("4711".hashCode()))

        // an action the mapper does not know, and no action at all: nothing runs
        val unknown = Intent(app, NotificationActionActivity::class.java)
            .putExtra("notification_action", """{"serializedType":"Content.Unknown"}""")
        assertNull(tap(unknown))
        assertNull(tap(Intent(app, NotificationActionActivity::class.java).putExtra("notification_id", 7)))
    }
}
