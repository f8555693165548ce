package ru.nortezo.mcc.applications

import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import mdmserver.ManagementHttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.HeldInstallerSession
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.HeldInstallerSession.Companion.committed
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.until
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import unnamed.GetTrustedCaCertificatesUseCase
import unnamed.Injector
import unnamed.MtlsCertificateProvider
import unnamed.sha256

/**
 * The agent's auto-update, started by the monitor service's hourly check (PeriodicMonitorUpdater), through the
 * graph's update decision: the MDM server (the stand-in) names a newer agent, whose APK is downloaded and installed in a session, the agent counting as updating
 * (what the disable command waits for) until the session ends; an older one is not installed and
 * the downgrade notice is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HeldInstallerSession::class])
class AutoUpdateTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val server = ManagementHttpServer()

    @After
    fun stop() = server.close()

    private fun offer(versionName: String, versionCode: Int) = server.reply(
        "/api/v1/monitor_update_config/DEVICE", 200,
        """{"data":{"versionName":"$versionName","versionCode":$versionCode,"url":"/files/mcc-$versionCode.apk"}}"""
    )

    @Test
    fun installsTheNewerAgentTheServerOffers() {
        committed.clear()
        // The device CA store (AndroidCAStore) the request repository reads its trusted CAs from.
        HostKeyStores.install()
        val admin = AdminReceiver.getAdminComponent(context)
        shadowOf(context.getSystemService(DevicePolicyManager::class.java)).apply { setActiveAdmin(admin); setDeviceOwner(admin) }
        Injector.trustedCaCertificatesUseCase = object : GetTrustedCaCertificatesUseCase { override fun getCertificates() = emptyList<PemCertificate>() }
        Injector.mtlsCertificateProvider = object : MtlsCertificateProvider { override fun getMtlsCertificate() = null }
        val configuration = Injector.configurationComponent
        configuration.getMonitorConfigRepository().kitId = 7
        val worker = Executors.newSingleThreadExecutor()
        worker.submit { configuration.getTokenComponent().execute(MdmServerConfig(ServerConnection(server.url, emptyList()))) }.get()
        // The served APK, once cached (named by its URL's hash), reads as the agent's package.
        server.file("/files/mcc-8040001.apk", ByteArray(256) { it.toByte() })
        val cached = File(context.cacheDir, "${"/files/mcc-8040001.apk".sha256()}.apk")
        shadowOf(context.packageManager).setPackageArchiveInfo(cached.path, PackageInfo().apply { packageName = context.packageName })
        val updates = Injector.autoUpdateComponent
        val installer = context.packageManager.packageInstaller

        offer("8.4.0.1", 8040001)
        // The monitor service's handler starts the hourly check, its first at 90 s on the io scheduler.
        val clock = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { clock }
        updates.getPrimary().onServiceCreate(context)
        RxJavaPlugins.setIoSchedulerHandler(null)
        val update = worker.submit { clock.advanceTimeBy(90, TimeUnit.SECONDS) }
        until(Duration.ZERO, state = { "the agent's session committed" }) { committed.isNotEmpty() }
        assertEquals(context.packageName, installer.allSessions.single().appPackageName)
        assertTrue("updating while the session runs", updates.getTertiary().isUpdating())
        committed.single().sendIntent(context, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS), null, null)
        until(Duration.ZERO, state = { "the update done" }) { update.isDone }
        update.get()
        updates.getPrimary().onServiceDestroy(context)
        assertFalse(updates.getTertiary().isUpdating())

        // The mistake: the server offers an older agent; nothing is installed, the downgrade is shown.
        offer("7.0.0.1", 7000001)
        worker.submit { updates.getSecondary().maybeUpdate(true) }.get()
        assertEquals(1, installer.allSessions.size)
        assertEquals(1, shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.size)
        assertEquals(
            listOf("/api/v1/monitor_update_config/DEVICE", "/files/mcc-8040001.apk", "/api/v1/monitor_update_config/DEVICE"),
            server.requests().map { it.path }.filter { !it.startsWith("/api/v1/events") }
        )
        // the next check (the installed version offered): no update, and the downgrade notice is taken away
        offer("8.3.0.5", 8030005)
        worker.submit { updates.getSecondary().maybeUpdate(true) }.get()
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}
