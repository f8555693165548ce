package ru.nortezo.mcc.applications

import android.app.admin.DevicePolicyManager
import android.content.pm.ApplicationInfo
import android.content.ComponentName
import android.content.pm.PackageInfo
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDevicePolicyManager
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.policies.domain.model.BooleanPolicy
import ru.nortezo.mcc.policies.domain.model.IntegerPolicy
import ru.nortezo.mcc.policies.domain.model.StringPolicy
import unnamed.Injector
import unnamed.toAssignableTarget

/**
 * The app rules (type 3 assignables) through the applicator the assignable component resolves for an app-rule target
 * (AppRuleApplicator, built by the applications component) on a device owner: two installed apps that must be disabled
 * are hidden; a rule for an app that is not on the device is skipped (a missing app with no "must be installed" is left
 * alone); a rule taken away shows its app again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowClearDataDevicePolicyManager::class])
class AppRuleApplyTest {

    private val context = RuntimeEnvironment.getApplication()
    private val io = Executors.newSingleThreadExecutor()

    private fun <T> onIo(block: () -> T): T = io.submit(Callable(block)).get()

    private fun rule(aek: Int, app: String): AssignableHolder {
        val rule = AssignableAppRule(aek, 1, aek, "c$aek", 3, null, null, 1, AppRuleType.CORPORATE, DeployLocation.DEVICE, app,
            listOf(StringPolicy("versionName", "1.0"), IntegerPolicy("versionCode", 1), IntegerPolicy("apkId", aek),
                BooleanPolicy("mustBeEnabled", false), BooleanPolicy("removeOnControlOff", false)))
        return AssignableHolder(rule.toAssignableTarget(), rule, rule.policies)
    }

    @After
    fun stop() = io.shutdown()

    @Test
    fun appRulesHideTheirAppsAndShowThemAgainWhenTakenAway() {
        val admin = AdminReceiver.getAdminComponent(context)
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        shadowOf(dpm).setActiveAdmin(admin)
        shadowOf(dpm).setDeviceOwner(admin)
        listOf("com.example.maps", "com.example.game").forEach { app ->
            shadowOf(context.packageManager).installPackage(PackageInfo().apply {
                packageName = app
                applicationInfo = ApplicationInfo().apply { packageName = app; enabled = true; flags = ApplicationInfo.FLAG_INSTALLED }
            })
        }
        val apps = listOf("com.example.maps", "com.example.game", "com.example.missing")
        val holders = apps.mapIndexed { i, app -> rule(31 + i, app) }
        val applicators = Injector.assignableComponent.getPrimary()

        onIo { holders.forEach { applicators.resolveApplicator(it.target).apply(it, null) } }
        assertEquals(listOf(true, true, false), apps.map { shadowOf(dpm).wasPackageEverHidden(it) })

        // the game's rule is taken away: its app is shown again, the maps app stays hidden
        onIo { applicators.resolveApplicator(holders[1].target).remove(holders[1]) }
        assertEquals(listOf(true, false), apps.take(2).map { dpm.isApplicationHidden(admin, it) })
        assertEquals(listOf("com.example.game"), Shadow.extract<ShadowClearDataDevicePolicyManager>(dpm).cleared)
    }
}

/** Clearing an app's data, which Robolectric leaves unanswered: the owner's listener is told it succeeded. */
@Implements(DevicePolicyManager::class)
class ShadowClearDataDevicePolicyManager : ShadowDevicePolicyManager() {
    val cleared = ArrayList<String>()

    @Implementation
    fun clearApplicationUserData(admin: ComponentName, app: String, executor: Executor, listener: DevicePolicyManager.OnClearApplicationUserDataListener) {
        cleared.add(app)
        executor.execute { listener.onApplicationUserDataCleared(app, true) }
    }
}
