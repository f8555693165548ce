package ru.nortezo.mcc.applications

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.os.Looper
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.HeldInstallerSession
import ru.nortezo.mcc.HeldInstallerSession.Companion.committed
import ru.nortezo.mcc.applications.model.apk.exception.ApkCorruptedException
import unnamed.Injector
import java.io.File

/**
 * Installing downloaded APK files on a device owner, through the install use case the app's graph
 * builds: the APK is checked, written into a PackageInstaller session and committed; PackageInstallReceiver's
 * receiver takes the session result: success, or a failure, reported as one.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HeldInstallerSession::class])
class InstallApkTest {

    @Test
    fun installsApkFilesThroughAnInstallerSession() {
        val context = RuntimeEnvironment.getApplication() as Context
        val admin = AdminReceiver.getAdminComponent(context)
        shadowOf(context.getSystemService(DevicePolicyManager::class.java)).apply { setActiveAdmin(admin); setDeviceOwner(admin) }
        fun apk(name: String, pkg: String) = File(context.cacheDir, name).apply {
            writeBytes(ByteArray(64) { it.toByte() })
            shadowOf(context.packageManager).setPackageArchiveInfo(path, PackageInfo().apply { packageName = pkg })
        }
        val installApp = Injector.applicationsComponent.getInstallApplicationUseCase()
        val installer = context.packageManager.packageInstaller

        // The installer's answer per session: success, then a failure, which is reported as one (on a device owner with
        // Knox the code would try Knox next; the stand-in's Knox has no licence).
        val results = listOf(
            Triple(apk("mail.apk", "com.example.mail"), "com.example.mail", PackageInstaller.STATUS_SUCCESS),
            Triple(apk("maps.apk", "com.example.maps"), "com.example.maps", PackageInstaller.STATUS_FAILURE),
        ).map { (file, pkg, status) ->
            val install = GlobalScope.async(Dispatchers.Unconfined) { installApp.install(pkg, file.path, false, false) }
            assertEquals(pkg, installer.allSessions.last().appPackageName)
            committed.last().sendIntent(context, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, status), null, null)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(install.isCompleted)
            install.getCompletionExceptionOrNull()?.message
        }
        assertEquals(listOf(null, "Operation Install failed, result code STATUS_FAILURE"), results)

        // The mistake: an APK of another package than the rule names is refused before any session.
        val sessions = installer.allSessions.size
        val wrong = GlobalScope.async(Dispatchers.Unconfined) { installApp.install("com.example.mail", apk("other.apk", "com.example.other").path, false, false) }
        assertTrue(wrong.getCompletionExceptionOrNull() is ApkCorruptedException)
        assertEquals(sessions, installer.allSessions.size)
    }
}
