package ru.nortezo.mcc.monitorservice

import android.Manifest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import unnamed.Injector

/**
 * The monitor service's start step runs the background check of the user's permissions at
 * once (the monitor screen's policy): the permissions still denied are counted for the permissions
 * tab's badge and the pending notice is shown; the one the user already granted is not counted,
 * nor the overlay right, checked only with Knox.
 * The service's shutdown stops the check.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionsPollingTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = MonitorServiceHost(app)

    @After
    fun stopMonitor() = host.stopMonitor()

    @Test
    fun startCountsTheDeniedPermissionsAndStopEndsTheCheck() {
        val repository = Injector.monitorComponent.permissionRepositoryProvider.get()
        val required = repository.getRequiredPermissions().map { it.signature }
        assertTrue(required.toString(), Manifest.permission.ACCESS_FINE_LOCATION in required)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val counts = repository.stateObservable.test()

        MonitorService.start(app)
        host.run(MonitorService::class.java)
        host.await("permissions checked") { counts.values().isNotEmpty() }
        // of the five, the overlay right counts as granted without Knox and fine location is granted:
        // write settings, battery optimisation and background location are left
        assertEquals(5, required.size)
        assertEquals(listOf(3), counts.values())
        assertEquals(3, repository.state)
        val notices = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        host.await("pending notice") { notices.allNotifications.any { it.channelId == "notification_channel_mcc" } }

        host.stopMonitor()
        assertTrue(ShadowLog.getLogsForTag("UserDependedPermissionsPolicyImpl").any { it.msg == "[stop]" })
    }
}
