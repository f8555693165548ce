package ru.nortezo.mcc.applications

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import java.io.File
import java.util.concurrent.Executors
import mdmserver.ManagementHttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.policies.domain.model.BooleanPolicy
import ru.nortezo.mcc.policies.domain.model.IntegerPolicy
import ru.nortezo.mcc.policies.domain.model.StringPolicy
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.until
import unnamed.GetTrustedCaCertificatesUseCase
import unnamed.Injector
import unnamed.MtlsCertificateProvider
import unnamed.sha256
import unnamed.toAssignableTarget

/**
 * The agent's update by app rule: a pending corporate rule naming the agent's own package with a newer version; the
 * update decision takes it before the server's auto-update config, fetches the rule's APK from the MDM server (the
 * stand-in) and installs it in a session for the agent. A rule offering the running version is no update.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HeldInstallerSession::class])
class AutoUpdateByAppRuleTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val server = ManagementHttpServer()

    @After
    fun stop() = server.close()

    private fun rule(apkId: Int, versionName: String, versionCode: Int): AssignableHolder {
        val rule = AssignableAppRule(apkId, 1, apkId, "c$apkId", 3, null, null, 1, AppRuleType.CORPORATE, DeployLocation.DEVICE,
            context.packageName, listOf(StringPolicy("versionName", versionName), IntegerPolicy("versionCode", versionCode),
                IntegerPolicy("apkId", apkId), BooleanPolicy("mustBeInstalled", true), BooleanPolicy("removeOnControlOff", false)))
        return AssignableHolder(rule.toAssignableTarget(), listOf(rule), rule.policies, AssignableHolderStatus.PENDING_APPLY)
    }

    @Test
    fun updatesTheAgentByItsAppRule() {
        committed.clear()
        HostKeyStores.install()
        val admin = AdminReceiver.getAdminComponent(context)
        shadowOf(context.getSystemService(DevicePolicyManager::class.java)).apply { setActiveAdmin(admin); setDeviceOwner(admin) }
        Injector.trustedCaCertificatesUseCase = object : GetTrustedCaCertificatesUseCase { override fun getCertificates() = emptyList<PemCertificate>() }
        Injector.mtlsCertificateProvider = object : MtlsCertificateProvider { override fun getMtlsCertificate() = null }
        Injector.configurationComponent.getMonitorConfigRepository().kitId = 7
        val worker = Executors.newSingleThreadExecutor()
        worker.submit { Injector.configurationComponent.getTokenComponent().execute(MdmServerConfig(ServerConnection(server.url, emptyList()))) }.get()
        server.file("/api/v2/apks/41", ByteArray(300) { it.toByte() })
        val cached = File(context.cacheDir, "${"/api/v2/apks/41".sha256()}.apk")
        shadowOf(context.packageManager).setPackageArchiveInfo(cached.path, PackageInfo().apply { packageName = context.packageName })
        val sources = Injector.assignablesComponent.getSourceHolderRepositoryFactory()
        val updates = Injector.autoUpdateComponent
        val installer = context.packageManager.packageInstaller

        // The mistake: a rule offering the running version (8.3.0.5) is no update; the server's auto-update config is
        // asked instead (it has none), nothing is installed.
        worker.submit { sources.get().add(rule(40, "8.3.0.5", 8030005)) }.get()
        worker.submit { updates.getSecondary().maybeUpdate(false) }.get()
        assertEquals(0, installer.allSessions.size)

        worker.submit { sources.get().add(rule(41, "8.4.0.1", 8040001)) }.get()
        val update = worker.submit { updates.getSecondary().maybeUpdate(false) }
        until { committed.isNotEmpty() }
        assertEquals(context.packageName, installer.allSessions.single().appPackageName)
        committed.single().sendIntent(context, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS), null, null)
        until { update.isDone }
        update.get()
        assertFalse(updates.getTertiary().isUpdating())
        assertEquals(listOf("/api/v1/monitor_update_config/DEVICE", "/api/v2/apks/41"), server.requests().map { it.path }.filter { !it.startsWith("/api/v1/events") })
    }
}
