package ru.nortezo.mcc.notification

import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.Intent
import androidx.core.content.pm.ShortcutManagerCompat
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.MonitorConfigTarget
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.onWorker
import ru.nortezo.mcc.until
import unnamed.BusEvent
import unnamed.Injector
import unnamed.PasswordBusEvent
import unnamed.ShortcutSettings

/**
 * The presenter's notices carry their actions to NotificationActionActivity, which cancels the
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

    /**
     * The shortcut notice's tap creates its shortcut (the shortcut supervisor, by the notice's id); the permissions
     * notice, which the background permission check posts while a permission is missing, comes back an hour
     * after it is swiped away instead of at the next ten-minute check.
     */
    @Test
    fun shortcutTapAndPermissionsSwipeRunTheirHandlers() {
        Injector.shortcutSupervisor.addCallback(ShortcutSettings("861", "https://portal.corp", "Portal", null, null, null))
        assertNull(tap(shadowOf(posted("861".hashCode()).contentIntent).savedIntent))
        until { ShortcutManagerCompat.getDynamicShortcuts(app).any { it.id == "861" } }

        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            Injector.monitorComponent.getStartUserDependedPermissionsPollingUseCase().applyPermissionsDelay(0)
            clock.triggerActions()
            val permissions = posted(53)
            presenter.cancelNotification(53)
            assertNull(tap(shadowOf(permissions.deleteIntent).savedIntent))
            RxJavaPlugins.setIoSchedulerHandler(null)
            clock.advanceTimeBy(59, TimeUnit.MINUTES)
            assertNull(notifications.getNotification(53))
            clock.advanceTimeBy(1, TimeUnit.MINUTES)
            assertNotNull(notifications.getNotification(53))
        } finally {
            Injector.monitorComponent.checker().stop()
            RxJavaPlugins.setIoSchedulerHandler(null)
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    /** The Knox licence notice's tap queues the stored monitor config again, which the queue's worker applies. */
    @Test
    fun licenceNoticeTapQueuesTheMonitorConfigAgain() {
        val policies = listOf(
            "connectivity.mdmServer.connection" to ServerConnection("https://mdm.example.org", emptyList()),
            "connectivity.socketServer.connection" to ServerConnection("ss.example.org:8443", emptyList()),
            "connectivity.socketServer.pingIntervalSeconds" to 75,
        ).map { (id, value) -> Policy.from(id, value) }
        val profile = AssignableProfile(9, 1, 9, "c9", 1, null, null, 1, ProfileType.MONITOR_CONFIG, "Monitor", policies)
        val holders = Injector.assignablesComponent.sourceHolderRepositoryFactory.get()
        onWorker { holders.add(AssignableHolder(MonitorConfigTarget(), listOf(profile), policies, AssignableHolderStatus.APPLY_SUCCESS)) }
        Injector.assignablesComponent.assignableQueue.start()

        val licence = Intent(app, NotificationActionActivity::class.java)
            .putExtra("notification_action", """{"serializedType":"Action.KpeActivateLicenseRequest"}""")
        assertNull(tap(licence))
        val socketServer = Injector.configurationComponent.socketServerConfigRepositoryProvider.get()
        until(state = { "${onWorker { holders.get(MonitorConfigTarget()) }?.status}" }) {
            onWorker { socketServer.config }.settings.pingInterval == 75_000L &&
                onWorker { holders.get(MonitorConfigTarget()) }!!.status == AssignableHolderStatus.APPLY_SUCCESS
        }
    }

    /**
     * The container notice's tap runs the Knox container creation (the container component's create use case): Knox
     * has no licence, so none is made and the container notice (47) tells of the failure.
     */
    @Test
    fun containerNoticeTapTriesToCreateTheContainer() {
        ShadowSystemProperties.override("ro.boot.warranty_bit", "0")
        val request = Intent(app, NotificationActionActivity::class.java)
            .putExtra("notification_action", """{"serializedType":"Action.CreateContainerRequest"}""")
        val notices = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        assertNull(tap(request))
        until { notices.getNotification(47) != null }
        assertEquals(-1, unnamed.ContainerPreferences.containerId.get())
    }
}
