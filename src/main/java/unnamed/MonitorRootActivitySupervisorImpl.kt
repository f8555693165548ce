/*
 * Turns the MonitorRootActivity component on or off in the package manager, which decides whether
 * the system can start that activity.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity

class MonitorRootActivitySupervisorImpl(private val context: Context) : MonitorRootActivitySupervisor {

    override fun changeStateEnabled(stateEnabled: Boolean) {
        MonitorLogger.verbose(
            tag,
            "[changeStateEnabled] stateEnabled=$stateEnabled"
        )
        val packageManager = context.packageManager
        val componentName = ComponentName(context, MonitorRootActivity::class.java)

        val stateToSet = if (stateEnabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED

        // Writes only when the current setting differs, so repeated calls with the same flag
        // change nothing; a component never set reads as COMPONENT_ENABLED_STATE_DEFAULT, not
        // ENABLED, so the first enable request still writes.
        if (packageManager.getComponentEnabledSetting(componentName) != stateToSet) {
            packageManager.setComponentEnabledSetting(
                componentName,
                stateToSet,
                PackageManager.DONT_KILL_APP // Do not kill the application when changing the enabled state
            )
        }
    }

    private companion object {
        const val tag = "MonitorRootActivitySupervisorImpl"
    }
}
