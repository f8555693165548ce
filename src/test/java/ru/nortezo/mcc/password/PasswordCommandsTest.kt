package ru.nortezo.mcc.password

import android.app.admin.DevicePolicyManager
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.awaitAck
import ru.nortezo.mcc.commands.CommandFactory.SET_PASSWORD
import ru.nortezo.mcc.commands.CommandFactory.SET_PASSWORD_WITH_TOKEN
import ru.nortezo.mcc.commands.CommandQueue
import ru.nortezo.mcc.monitorservice.MonitorServiceHost
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.monitorservice.framework.WatchdogService
import unnamed.Base64UtilsImpl

/**
 * The set-password commands through the app's own password component (Injector): the server's password commands reach
 * the device owner's reset password token; as profile owner, the administrator's password is refused.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordCommandsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = MonitorServiceHost(app)
    private val server = ManagementServer.tls()

    @After
    fun stop() {
        host.stopMonitor()
        server.close()
    }

    @Test
    fun setsThePasswordTheServerSends() {
        val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
        val admin = AdminReceiver.getAdminComponent(app)
        shadowOf(dpm).setActiveAdmin(admin)
        shadowOf(dpm).setDeviceOwner(admin)
        CommandQueue.reset(app)
        host.connectTo(server)
        MonitorService.start(app)
        host.run(MonitorService::class.java)
        host.run(WatchdogService::class.java)
        host.awaitStarted()
        assertNotNull(server.await(ManagementServer.CONNECT, false, 10_000))

        // The token the server holds, set and confirmed on the device earlier.
        val token = ByteArray(64) { (it * 5 + 1).toByte() }
        dpm.setResetPasswordToken(admin, token)
        shadowOf(dpm).activateResetToken(admin)
        val encoded = Base64UtilsImpl().encodeBytes(token, true, true)
        server.send(SET_PASSWORD_WITH_TOKEN, 42, "$encoded\u001f1379\u001f".toByteArray())
        assertEquals(0, server.awaitAck(42).error)
        assertEquals("1379", shadowOf(dpm).lastSetPassword)

        // As profile owner, the device password is not the administrator's to set: refused.
        shadowOf(dpm).setProfileOwner(admin)
        server.send(SET_PASSWORD, 44, "1111\u001f".toByteArray())
        assertEquals(-1000000022, server.awaitAck(44).error)
        assertEquals("1379", shadowOf(dpm).lastSetPassword)
    }
}
