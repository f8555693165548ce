package ru.nortezo.mcc.notification

import android.content.Intent
import android.os.Looper
import java.util.concurrent.Executors
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.MonitorConfigTarget
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.until
import unnamed.AssignableQueueServiceListener
import unnamed.Injector

/**
 * J35: the Knox licence notice's tap (ApplyPendingConfigAction) queues the stored monitor config again, which the
 * assignables' queue applies; while the stored holder has no profile, nothing is set.
 */
@RunWith(RobolectricTestRunner::class)
class LicenceNoticeReapplyTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun <T> onIo(block: () -> T): T {
        val task = Executors.newSingleThreadExecutor().submit(block)
        while (!task.isDone) shadowOf(Looper.getMainLooper()).idle()
        return task.get()
    }

    private fun tapLicenceNotice() = Robolectric.buildActivity(
        NotificationActionActivity::class.java,
        Intent(app, NotificationActionActivity::class.java)
            .putExtra("notification_action", """{"serializedType":"Action.BckActivateLicenseRequest"}""")
    ).create().destroy()

    private fun pingInterval() = onIo { Injector.configurationComponent.socketServerConfigRepositoryProvider.get().config }.settings.pingInterval

    @Test
    fun licenceNoticeTapReappliesTheStoredMonitorConfig() {
        val queue = Injector.assignablesComponent.getAssignableQueue()
        val queueService = AssignableQueueServiceListener(queue)
        // earlier tasks of the shared queue are set aside (the worker starts afresh)
        queue.stop()
        queue.clear()
        queueService.onServiceCreate(app)
        try {
            val sources = Injector.assignablesComponent.getSourceHolderRepositoryFactory().get()
            // the app's monitor config holder carries no profile yet: the tap queues it, nothing is set
            tapLicenceNotice()
            assertNotEquals(75_000L, pingInterval())

            val policies = listOf(
                "connectivity.mdmServer.connection" to ServerConnection("https://mdm.example.org", emptyList()),
                "connectivity.socketServer.connection" to ServerConnection("ss.example.org:8443", emptyList()),
                "connectivity.socketServer.pingIntervalSeconds" to 75,
            ).map { (id, value) -> Policy.from(id, value) }
            val profile = AssignableProfile(8, 1, 8, "c8", 1, null, null, 1, ProfileType.MONITOR_CONFIG, "Monitor", policies)
            onIo { sources.add(AssignableHolder(MonitorConfigTarget(), listOf(profile), policies).copy(status = AssignableHolderStatus.APPLY_SUCCESS)) }
            tapLicenceNotice()
            until(seconds = 60, state = { "ping interval ${pingInterval()}, holder ${onIo { sources.get(MonitorConfigTarget()) }?.status}" }) { pingInterval() == 75_000L }
        } finally {
            queueService.onServiceDestroy(app)
        }
    }
}
