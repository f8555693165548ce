package ru.nortezo.mcc.applications

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.os.Looper
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import mdmserver.ManagementHttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.HeldInstallerSession
import ru.nortezo.mcc.HeldInstallerSession.Companion.committed
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.apk.exception.ApkCorruptedException
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.events.domain.model.EventAppInstallError
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import unnamed.GetTrustedCaCertificatesUseCase
import unnamed.Injector
import unnamed.MtlsCertificateProvider
import unnamed.sha256

/**
 * The agent's HTTP calls to the MDM server (the stand-in), through the graph's request repository:
 * the corporate APKs of app rules downloaded and installed silently on a device owner (the package installer's result receiver
 * takes each installer session's result).
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HeldInstallerSession::class])
class CorporateApkInstallTest {

    private lateinit var server: ManagementHttpServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val events = ArrayList<UniversalEvent>()

    /** Points the agent's MDM server setting at the stand-in (with its certificate when it speaks TLS). */
    private fun serve(standIn: ManagementHttpServer) {
        server = standIn
        val configuration = Injector.configurationComponent
        configuration.getMonitorConfigRepository().kitId = 7
        val certificates = listOfNotNull(server.certificatePem?.let(::PemCertificate))
        // The MDM server setting is stored in the server-connection database (not on the main thread).
        Executors.newSingleThreadExecutor().submit {
            configuration.getTokenComponent().execute(MdmServerConfig(ServerConnection(server.url, certificates)))
        }.get()
    }

    @Before
    fun graphSlots() {
        HostKeyStores.install()
        // Trusted CAs and the mTLS certificate come from the certificates part: none here.
        Injector.trustedCaCertificatesUseCase = object : GetTrustedCaCertificatesUseCase {
            override fun getCertificates() = emptyList<PemCertificate>()
        }
        Injector.mtlsCertificateProvider = object : MtlsCertificateProvider { override fun getMtlsCertificate() = null }
        Injector.certificateParser = refuse(CertificateParser::class.java)
        Injector.sendUniversalEventUseCase = object : SendUniversalEventUseCase {
            override fun execute(event: UniversalEvent, destination: ServerType) { synchronized(events) { events.add(event) } }
        }
    }

    @After
    fun stop() = server.close()

    private fun <T> refuse(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, method, _ -> throw AssertionError(method.name) })

    @Test
    fun installsRuleAppsFromServer() {
        serve(ManagementHttpServer())
        val admin = AdminReceiver.getAdminComponent(context)
        shadowOf(context.getSystemService(DevicePolicyManager::class.java)).apply { setActiveAdmin(admin); setDeviceOwner(admin) }
        // Each served APK, once cached (the cache directory, named by its URL's hash), reads as its package.
        fun serve(apkId: Int, pkg: String) {
            server.file("/api/v2/apks/$apkId", ByteArray(128 + apkId) { (it * apkId).toByte() })
            val cached = File(context.cacheDir, "${"/api/v2/apks/$apkId".sha256()}.apk")
            shadowOf(context.packageManager).setPackageArchiveInfo(cached.path, PackageInfo().apply { packageName = pkg })
        }
        fun rule(pkg: String, apkId: Int) =
            AppRule(AppRuleType.CORPORATE, DeployLocation.DEVICE, pkg, pkg, "1.0", 1, apkId, 0, true, null, false, null)
        serve(11, "com.example.mail")
        serve(12, "com.example.maps")
        serve(13, "com.example.other")
        val useCase = Injector.applicationsComponent.getInstallApplicationViaAppRuleUseCase()
        val installer = context.packageManager.packageInstaller

        listOf(rule("com.example.mail", 11), rule("com.example.maps", 12)).forEach { rule ->
            val sessions = committed.size
            val install = GlobalScope.async(Dispatchers.IO) { useCase.install(rule, false, false) }
            // Its result is given once the agent has committed the session.
            waitUntil { committed.size > sessions || install.isCompleted }
            assertEquals(rule.uid, installer.allSessions.last().appPackageName)
            committed.last().sendIntent(context, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS), null, null)
            waitUntil { install.isCompleted }
            assertEquals(null, install.getCompletionExceptionOrNull()?.stackTraceToString())
        }
        assertEquals(listOf("/api/v2/apks/11", "/api/v2/apks/12"), server.requests().map { it.path })

        // The mistake: the rule's APK on the server is another app's; it is refused before any
        // installer session, and the error is reported to the server.
        val sessions = installer.allSessions.size
        val wrong = GlobalScope.async(Dispatchers.IO) { useCase.install(rule("com.example.mail", 13), false, false) }
        waitUntil { wrong.isCompleted }
        assertTrue(wrong.getCompletionExceptionOrNull() is ApkCorruptedException)
        assertEquals(sessions, installer.allSessions.size)
        assertEquals("com.example.mail", synchronized(events) { events.filterIsInstance<EventAppInstallError>().single() }.app.uid)
    }

    /** Waits for the agent's worker threads, running what they post to the main thread. */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }
}
