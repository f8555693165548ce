package ru.nortezo.mcc.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.applications.model.UserManagedAppAction
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.configuration.model.DeployLocation
import unnamed.Injector
import unnamed.UpgradeLifecycleTask
import unnamed.toAssignableTarget

/**
 * The upgrade phase (UpgradeGraphComponent's) drops the applied app rules of the apps the user manages, once, so that
 * they are fetched and applied again; the rule of an app the user does not manage stays.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeUserManagedRulesResetTest {

    @Test
    fun appliedRulesOfUserManagedAppsAreDropped() = runBlocking(Dispatchers.IO) { // the phase's worker
        val apps = listOf("com.example.notes", "com.example.corp")
        val sources = Injector.assignablesComponent.getSourceHolderRepositoryFactory().get()
        apps.forEachIndexed { i, app ->
            val rule = AssignableAppRule(61 + i, 1, 61 + i, "c$i", 3, null, null, 1, AppRuleType.CORPORATE, DeployLocation.DEVICE, app, emptyList())
            sources.add(AssignableHolder(rule.toAssignableTarget(), listOf(rule), rule.policies, AssignableHolderStatus.APPLY_SUCCESS))
        }
        Injector.applicationsComponent.getUserManagedAppRepository().set(
            AppRule(AppRuleType.CORPORATE, DeployLocation.DEVICE, apps[0], "Notes", "1.0", 1, 1, 0, null, null, false, null),
            UserManagedAppAction.INSTALL, null
        )
        val settings = Injector.configurationComponent.getMonitorSettingsRepository()
        Injector.configurationComponent.monitorConfigRepository.lastMonitorVersion = AppVersion("8.0.0.1", 8000001)

        settings.userManagementAppRulesResetRequired = true
        (Injector.upgradeInteractor as UpgradeLifecycleTask).prepare()
        assertEquals(listOf(AppRuleTarget(apps[1])), sources.getAll().map { it.target }.filterIsInstance<AppRuleTarget>())
        assertFalse(settings.userManagementAppRulesResetRequired)
    }
}
