package ru.nortezo.mcc.applications

import android.app.admin.DevicePolicyManager
import com.samsung.android.knox.EnterpriseDeviceManager
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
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
 * After an app change: the applied app rules the changed apps no longer satisfy are queued again,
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

    /** On a work profile (not Knox) a change of a device app also resets the same app's rule in the container. */
    @Test
    fun deviceAppChangeResetsItsContainerRuleOnWorkProfile() = Executors.newSingleThreadExecutor().submit {
        val context = RuntimeEnvironment.getApplication()
        val admin = AdminReceiver.getAdminComponent(context)
        shadowOf(context.getSystemService(DevicePolicyManager::class.java)).apply { setActiveAdmin(admin); setProfileOwner(admin) }
        val sources = Injector.assignablesComponent.getSourceHolderRepositoryFactory().get()
        listOf("com.example.maps", "com.example.game").forEachIndexed { i, app ->
            val rule = AssignableAppRule(51 + i, 1, 51 + i, "c$i", 3, null, null, 1, AppRuleType.CORPORATE, DeployLocation.CONTAINER, app,
                listOf(StringPolicy("versionName", "1.0"), IntegerPolicy("versionCode", 1), IntegerPolicy("apkId", 51 + i),
                    BooleanPolicy("mustBeInstalled", true), BooleanPolicy("removeOnControlOff", false)))
            sources.add(AssignableHolder(rule.toAssignableTarget(), listOf(rule), rule.policies, AssignableHolderStatus.APPLY_SUCCESS))
        }
        fun app(uid: String) = InstalledApp(uid, uid, "1.0", "1", enabled = true)
        val useCase = Injector.applicationsComponent.getChangedAppsUseCase()
        EnterpriseDeviceManager.apiLevel = 0 // not a Knox device
        // the mistake: the initial apps list is not mirrored into the container
        useCase.applyChangedApps(listOf(ChangedApp(app("com.example.game"), AppChangeStatus.UNINSTALLED)), true).blockingGet()
        useCase.applyChangedApps(listOf(ChangedApp(app("com.example.maps"), AppChangeStatus.UNINSTALLED)), false).blockingGet()
        EnterpriseDeviceManager.apiLevel = EnterpriseDeviceManager.KNOX_VERSION_3_5

        assertEquals(listOf(true, false), listOf("com.example.maps", "com.example.game")
            .map { sources.get(AppRuleTarget(it, true))?.status == AssignableHolderStatus.PENDING_APPLY })
    }.get().let { }
}
