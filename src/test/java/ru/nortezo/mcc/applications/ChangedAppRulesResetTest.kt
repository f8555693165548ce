package ru.nortezo.mcc.applications

import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.applications.model.AppChangeStatus
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.applications.model.InstalledApp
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
 * J49 after a change: the applied app rules the changed apps no longer satisfy are queued again,
 * pending apply (the step ChangedAppEventHandler runs after reporting each change).
 */
@RunWith(RobolectricTestRunner::class)
class ChangedAppRulesResetTest {

    @Test
    fun rulesTheChangedAppsNoLongerSatisfyArePendingAgain() = Executors.newSingleThreadExecutor().submit {
        val sources = Injector.assignablesComponent.getSourceHolderRepositoryFactory().get()
        listOf("com.example.maps", "com.example.game").forEachIndexed { i, app ->
            val rule = AssignableAppRule(41 + i, 1, 41 + i, "c$i", 3, null, null, 1, AppRuleType.CORPORATE, DeployLocation.DEVICE, app,
                listOf(StringPolicy("versionName", "1.0"), IntegerPolicy("versionCode", 1), IntegerPolicy("apkId", 41 + i),
                    BooleanPolicy("mustBeInstalled", true), BooleanPolicy("mustBeEnabled", true), BooleanPolicy("removeOnControlOff", false)))
            sources.add(AssignableHolder(rule.toAssignableTarget(), listOf(rule), rule.policies, AssignableHolderStatus.APPLY_SUCCESS))
        }
        fun app(uid: String) = InstalledApp(uid, uid, "1.0", "1", enabled = true)
        // (The stores are read off the main thread, as the app reads them.) The maps app a rule requires was removed; the game was updated and still fits its rule;
        // the mistake: a change of an app no rule holds, which resets nothing.
        val changed = listOf(
            ChangedApp(app("com.example.maps"), AppChangeStatus.UNINSTALLED),
            ChangedApp(app("com.example.game"), AppChangeStatus.UPDATED),
            ChangedApp(app("com.example.free"), AppChangeStatus.INSTALLED),
        )
        Injector.applicationsComponent.getChangedAppsUseCase().applyChangedApps(changed, false).blockingGet()

        assertEquals(
            listOf(true, false, false),
            listOf("com.example.maps", "com.example.game", "com.example.free")
                .map { sources.get(AppRuleTarget(it))?.status == AssignableHolderStatus.PENDING_APPLY }
        )
    }.get().let { }
}
