package ru.nortezo.mcc.applications

import android.app.admin.DevicePolicyManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import java.io.File
import unnamed.Injector
import unnamed.UpgradeLifecycleTask

/**
 * The upgrade phase (UpgradeLifecycleTask from Injector) updates the forbidden apps (ForbiddenAppsGuard from the
 * applications component) on a device owner: on Android 9 and newer the apps forbidden below Android 9 are hidden,
 * the other forbidden apps are left to the device protection; when the device refuses to hide one, the upgrade goes on.
 * It also clears the apps' individual Knox restrictions (ClearAppRestrictionsAction), which Knox refuses (no licence):
 * the upgrade goes on. The 4.1 agent's apps (AppsModel.json) still installed get temporary corporate
 * rules (CorporateAppRuleCreator): an app no longer on the device and one the agent did not install get none.
 */
@RunWith(RobolectricTestRunner::class)
class AppsUpgradeTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun install(app: String) = shadowOf(context.packageManager).installPackage(PackageInfo().apply {
        packageName = app
        applicationInfo = ApplicationInfo().apply { packageName = app; enabled = true; flags = ApplicationInfo.FLAG_INSTALLED }
    })

    @Test
    fun upgradeHidesTheAppsForbiddenBelowAndroid9() = runBlocking(Dispatchers.IO) { // the phase's worker
        val admin = AdminReceiver.getAdminComponent(context)
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        shadowOf(dpm).setActiveAdmin(admin)
        shadowOf(dpm).setDeviceOwner(admin)
        val apps = listOf("com.huawei.systemmanager", "com.huawei.KoBackup")
        apps.forEach(::install)
        shadowOf(dpm).failSetApplicationHiddenFor(apps.take(1))
        Injector.configurationComponent.monitorConfigRepository.lastMonitorVersion = AppVersion("8.0.0.1", 8000001)
        val upgrade = Injector.upgradeInteractor as UpgradeLifecycleTask

        upgrade.prepare() // hiding the Huawei manager refused: only logged, the upgrade goes on
        assertEquals(listOf(false, false), apps.map { dpm.isApplicationHidden(admin, it) })
        shadowOf(dpm).failSetApplicationHiddenFor(emptyList())
        upgrade.prepare()
        assertEquals(listOf(true, false), apps.map { dpm.isApplicationHidden(admin, it) })
    }

    @Test
    fun upgradeGoesOnWhenKnoxRefusesToClearAppRestrictions() = runBlocking(Dispatchers.IO) {
        Injector.configurationComponent.monitorConfigRepository.lastMonitorVersion = AppVersion("8.0.0.1", 8000001)
        (Injector.upgradeInteractor as UpgradeLifecycleTask).prepare()
    }

    @Test
    fun upgradeCreatesTemporaryRulesForOldApps() = runBlocking(Dispatchers.IO) {
        val admin = AdminReceiver.getAdminComponent(context) // the package manager's app lists
        shadowOf(context.getSystemService(DevicePolicyManager::class.java)!!).apply { setActiveAdmin(admin); setDeviceOwner(admin) }
        listOf("com.example.old.mail", "com.example.old.notes", "com.example.own").forEach(::install)
        val flags = File(context.filesDir, "AppsModel.json")
        flags.writeText("{\"apps\":[{\"uid\":\"com.example.old.mail\",\"installed_by_safephone\":true}," +
            "{\"uid\":\"com.example.gone\",\"installed_by_safephone\":true},{\"uid\":\"com.example.own\"}," +
            "{\"uid\":\"com.example.old.notes\",\"installed_by_safephone\":true}]}")
        Injector.configurationComponent.monitorConfigRepository.lastMonitorVersion = AppVersion("4.1.0.1", 4010001)

        (Injector.upgradeInteractor as UpgradeLifecycleTask).prepare()
        val rules = Injector.assignablesComponent.getProcessedHolderRepositoryFactory().get().getAll()
            .filter { it.target is AppRuleTarget }.map { it.assignables.single() as AssignableAppRule }
        assertEquals(listOf(-100 to "com.example.old.mail", -101 to "com.example.old.notes"), rules.map { it.id to it.uid })
        assertFalse(flags.exists())
    }
}
