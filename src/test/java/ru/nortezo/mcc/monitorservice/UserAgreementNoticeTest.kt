package ru.nortezo.mcc.monitorservice

import android.app.NotificationManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.useragreement.domain.model.UserAgreement
import ru.nortezo.mcc.useragreement.presentation.view.UserAgreementActivity
import unnamed.Injector

/**
 * The monitor service's objects include the user agreement's notifier: started with an
 * agreement the user has not answered, the service shows the agreement's ongoing notice and opens
 * its screen, and its stop takes the notice down; an agreement already accepted opens the screen
 * without a notice.
 */
@RunWith(RobolectricTestRunner::class)
class UserAgreementNoticeTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = MonitorServiceHost(app)
    private val notices = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val repository = Injector.termsComponent.getPresenter()

    @After
    fun stopMonitor() = host.stopMonitor()

    private fun startMonitor() {
        MonitorService.start(app)
        host.run(MonitorService::class.java)
        host.await("agreement screen opened") {
            generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == UserAgreementActivity::class.java.name }
        }
    }

    @Test
    fun showsTheNoticeOfAnUnansweredAgreementWhileRunning() {
        repository.save(UserAgreement(true, UserAgreement.ENROLL_ID))
        startMonitor()
        assertNull(notices.getNotification(43))
        host.stopMonitor()

        repository.save(UserAgreement(true, "agreement-7"))
        startMonitor()
        assertEquals(true, notices.getNotification(43)?.let { it.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0 })
        assertEquals(1, ShadowLog.getLogsForTag("UserAgreementNotifier").count { it.msg == "createNotification agreement-7" })

        host.stopMonitor()
        host.await("notice taken down") { notices.getNotification(43) == null }
    }
}
