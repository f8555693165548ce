package ru.nortezo.mcc.lifecycle

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import unnamed.Injector
import unnamed.MonitorEvent
import unnamed.toAssignableTarget
import ru.nortezo.mcc.until

/**
 * The package upgrade runs the upgrade phase (UpgradeLifecycleTask) behind the gray screen: the legacy
 * settings are migrated (MDM server, location interval, kit id, strategy of a pre-5.0 install), a broken legacy
 * socket server setting is only logged and kept, the Knox container's app rules of a pre-6.0.1 install are pending
 * again (KnoxAppRuleResetter; the device's rule and a leaving one are kept), and the phase hands over to Init.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradePhaseTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun upgradeMigratesLegacySettingsThenStartsInit() {
        val legacy = PreferenceManager.getDefaultSharedPreferences(app)
        legacy.edit()
            .putString("connectivity.server.mdmServerConfig", """{"connection":{"serializedType":"ServerConnection","serverUrl":"https://mdm.example:8443","certificates":[]},"retryIntervalMillis":9000}""")
            .putString("connectivity.server.socketServerConfig", "{not json")
            .putString("device.locationConfig", """{"interval":120000}""")
            .putInt("MCC", 77)
            .commit()
        val config = Injector.configurationComponent.monitorConfigRepository
        config.lastMonitorVersion = AppVersion("4.5.0.0", 4050000)
        val sources = Injector.assignablesComponent.getSourceHolderRepositoryFactory().get()
        val (container, applied, removing) = Triple(DeployLocation.CONTAINER, AssignableHolderStatus.APPLY_SUCCESS, AssignableHolderStatus.PENDING_REMOVE)
        val apps = listOf(Triple("com.example.maps", container, applied), Triple("com.example.mail", container, applied),
            Triple("com.example.game", DeployLocation.DEVICE, applied), Triple("com.example.old", container, removing))
        runBlocking(Dispatchers.IO) {
            apps.forEachIndexed { i, (app, location, status) ->
                val rule = AssignableAppRule(61 + i, 1, 61 + i, "c$i", 3, null, null, 1, AppRuleType.CORPORATE, location, app, emptyList())
                sources.add(AssignableHolder(rule.toAssignableTarget(), listOf(rule), rule.policies, status))
            }
        }
        var statuses: List<AssignableHolderStatus?> = emptyList()
        val events = mutableListOf<MonitorEvent.PhaseChanged>()
        val subscription = Injector.eventBus.observe().ofType(MonitorEvent.PhaseChanged::class.java).subscribe {
            // read as the upgrade hands over (the phase's worker), before Init applies anything
            if (it.phase == MonitorLifecyclePhase.Init) statuses = apps.map { (app, location) -> sources.get(AppRuleTarget(app, location == container))?.status }
            events.add(it)
        }

        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        var started: Intent? = null
        until { started = shadowOf(app).nextStartedActivity; started?.component?.className == GrayActivity::class.java.name }
        val gray = Robolectric.buildActivity(GrayActivity::class.java, started).setup()
        // the phase's end takes the gray screen down, then posts Init
        until { started = shadowOf(app).nextStartedActivity; started?.component?.className == GrayActivity::class.java.name }
        gray.newIntent(started)
        gray.pause().stop().destroy() // or it answers a later test's gray screen commands
        until { events.any { it.phase == MonitorLifecyclePhase.Init } }
        subscription.dispose()
        // the other tests share the graph: the rules go again
        runBlocking(Dispatchers.IO) { apps.forEach { (app, location) -> sources.delete(AppRuleTarget(app, location == container)) } }

        val mdm = runBlocking(Dispatchers.IO) { Injector.configurationComponent.getDisplayComponent().getConfig()!! } // a database read
        assertEquals("https://mdm.example:8443" to 9000L, mdm.connection?.serverUrl to mdm.settings.retryIntervalMillis)
        assertEquals(120000L, Injector.locationComponent.getStateRepository().configuration.settings.updateIntervalMillis)
        assertEquals(77, config.kitId)
        // a pre-5.0 install gets the strategy the device allows: Knox (the stand-in SDK) without owner rights
        assertEquals(DeviceManagementStrategy.DEVICE_AND_KNOX_CONTAINER_MANAGEMENT to true, config.deviceManagementStrategy to config.containerAllowed)
        // the migrated key is gone; the unreadable one stays for a later run
        assertFalse(legacy.contains("connectivity.server.mdmServerConfig"))
        assertTrue(legacy.contains("connectivity.server.socketServerConfig"))
        val pending = AssignableHolderStatus.PENDING_APPLY
        assertEquals(listOf(pending, pending, applied, removing), statuses) // the device's and the leaving rule are kept
        assertFalse(Injector.configurationComponent.getMonitorSettingsRepository().knoxContainerAppRulesResetRequired)
    }
}
