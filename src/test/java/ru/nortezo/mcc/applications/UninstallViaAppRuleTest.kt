package ru.nortezo.mcc.applications

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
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
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.exception.AppIsActiveAdminException
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.events.domain.model.EventAppUninstallError
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import unnamed.Injector

/**
 * The synchronisation's app-rule removal on a device owner, as the app's graph builds it: each
 * rule's app is removed silently through PackageInstaller (the package installer's result receiver takes the session
 * result); an app holding device-admin rights is refused and the error reported to the server.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class UninstallViaAppRuleTest {

    @Test
    fun removesRuleAppsSilently() {
        val context = RuntimeEnvironment.getApplication() as Context
        val events = ArrayList<UniversalEvent>()
        Injector.sendUniversalEventUseCase = object : SendUniversalEventUseCase {
            override fun execute(event: UniversalEvent, destination: ServerType) { events.add(event) }
        }
        val admin = AdminReceiver.getAdminComponent(context)
        val dpm = shadowOf(context.getSystemService(DevicePolicyManager::class.java))
        dpm.setActiveAdmin(admin)
        dpm.setDeviceOwner(admin)
        // A third app that is itself a device admin.
        dpm.setActiveAdmin(ComponentName("com.example.guard", "com.example.guard.Admin"))
        val pm = shadowOf(context.packageManager)
        listOf("com.example.one", "com.example.two", "com.example.guard").forEach { pkg ->
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; enabled = true; flags = ApplicationInfo.FLAG_INSTALLED }
            })
        }
        fun rule(pkg: String) = AppRule(AppRuleType.CORPORATE, DeployLocation.DEVICE, pkg, pkg, "1.0", 1, 7, 0, false, null, false, null)
        val useCase = Injector.applicationsComponent.getUninstallApplicationViaAppRuleUseCase()
        val installer = shadowOf(context.packageManager.packageInstaller)

        listOf("com.example.one", "com.example.two").forEach { pkg ->
            val removal = GlobalScope.async(Dispatchers.Unconfined) { useCase.uninstall(rule(pkg), false) }
            installer.getLastUninstalledStatusReceiver(pkg)
                .sendIntent(context, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS), null, null)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(removal.isCompleted)
            assertEquals(null, removal.getCompletionExceptionOrNull())
        }

        // The mistake: a device admin app is refused before any removal, and reported.
        val refused = GlobalScope.async(Dispatchers.Unconfined) { useCase.uninstall(rule("com.example.guard"), false) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(refused.getCompletionExceptionOrNull() is AppIsActiveAdminException)
        val error = events.single() as EventAppUninstallError
        assertEquals("com.example.guard", error.app.uid)
    }
}
