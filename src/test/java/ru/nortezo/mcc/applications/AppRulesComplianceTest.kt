package ru.nortezo.mcc.applications

import android.app.admin.DevicePolicyManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.policies.domain.model.BooleanPolicy
import ru.nortezo.mcc.policies.domain.model.IntegerPolicy
import ru.nortezo.mcc.policies.domain.model.StringPolicy
import unnamed.Injector
import unnamed.toAssignableTarget

/**
 * At the monitor's start-up ("App rules compliance checked"): the applied app rules are checked
 * against the installed apps; a rule whose app went missing while the agent was stopped is pending
 * apply again. The agent is device owner, so the apps are read through the owner API: Knox refuses
 * its app list without a licence.
 */
@RunWith(RobolectricTestRunner::class)
class AppRulesComplianceTest {

    @Test
    fun rulesWhoseAppsWentMissingArePendingAgain() = Executors.newSingleThreadExecutor().submit {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.getSystemService(DevicePolicyManager::class.java)).setDeviceOwner(AdminReceiver.getAdminComponent(context))
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.maps"; versionName = "1.0"; versionCode = 1
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.maps"; enabled = true; flags = ApplicationInfo.FLAG_INSTALLED }
        })
        val sources = Injector.assignablesComponent.getSourceHolderRepositoryFactory().get()
        // Maps is installed, Mail is gone; the mistake: a rule for an app it need not install (Game) is left alone.
        listOf("com.example.maps" to true, "com.example.mail" to true, "com.example.game" to false).forEachIndexed { i, (app, required) ->
            val rule = AssignableAppRule(51 + i, 1, 51 + i, "c$i", 3, null, null, 1, AppRuleType.CORPORATE, DeployLocation.DEVICE, app,
                listOf(StringPolicy("versionName", "1.0"), IntegerPolicy("versionCode", 1), IntegerPolicy("apkId", 51 + i),
                    BooleanPolicy("mustBeInstalled", required), BooleanPolicy("mustBeEnabled", true), BooleanPolicy("removeOnControlOff", false)))
            sources.add(AssignableHolder(rule.toAssignableTarget(), listOf(rule), rule.policies, AssignableHolderStatus.APPLY_SUCCESS))
        }

        Injector.appRuleHoldersChecker.checkAppRuleHolders()

        assertEquals(
            listOf(AssignableHolderStatus.APPLY_SUCCESS, AssignableHolderStatus.PENDING_APPLY, AssignableHolderStatus.APPLY_SUCCESS),
            listOf("com.example.maps", "com.example.mail", "com.example.game").map { sources.get(AppRuleTarget(it))?.status }
        )
    }.get().let { }
}
