package ru.nortezo.mcc.workprofile

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity
import ru.nortezo.mcc.workprofile.presentation.ParentIntentActivity
import unnamed.Injector

/** Parent side: the work profile's "work profile exists" signal is stored and hides the monitor screen. */
@RunWith(RobolectricTestRunner::class)
class ParentIntentActivityTest {

    @Test
    fun workProfileSignalIsStoredAndSwitchesTheMonitorScreen() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("ru.nortezo.mcc.deviceintent").setPackage(app.packageName)
        assertEquals(listOf(ParentIntentActivity::class.java.name),
            app.packageManager.queryIntentActivities(intent, 0).map { it.activityInfo.name })
        val root = ComponentName(app, MonitorRootActivity::class.java)
        val state = Injector.monitorInfoComponent.provisioningStateProvider.get()

        fun signal(extra: Boolean?): Pair<Boolean, Int> {
            val i = Intent(intent).apply { extra?.let { putExtra("work_profile_exists", it) } }
            assertTrue(Robolectric.buildActivity(ParentIntentActivity::class.java, i).setup().get().isFinishing)
            return state.isWorkProfileExist to app.packageManager.getComponentEnabledSetting(root)
        }
        assertEquals(true to PackageManager.COMPONENT_ENABLED_STATE_DISABLED, signal(true))
        // no extra counts as no work profile
        assertEquals(false to PackageManager.COMPONENT_ENABLED_STATE_ENABLED, signal(null))
    }
}
