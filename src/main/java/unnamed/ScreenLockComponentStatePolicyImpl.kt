/*
 * Enables or disables the ScreenLockRootActivity component through PackageManager, and writes the
 * new state only when the stored state differs from the requested one.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import ru.nortezo.mcc.screenlock.presentation.view.ScreenLockRootActivity

class ScreenLockComponentStatePolicyImpl(
    private val context: Context
) : ScreenLockComponentStatePolicy {
    override fun setStateEnabled(stateEnabled: Boolean) {
        Logger.log("ScreenLockComponentStatePolicyImpl", "[changeStateEnabled] stateEnabled=$stateEnabled")

        val packageManager = context.packageManager
        val activityComponentName = ComponentName(context, ScreenLockRootActivity::class.java)

        val enabledState =
            when (stateEnabled) {
                true -> PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                false -> PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            }

        // getComponentEnabledSetting can also return COMPONENT_ENABLED_STATE_DEFAULT, which
        // matches neither target, so a component that was never set explicitly is always written
        // on the first call.
        val activityState = packageManager.getComponentEnabledSetting(activityComponentName)
        if (activityState != enabledState) {
            // DONT_KILL_APP keeps the app's process running while the component state changes.
            packageManager.setComponentEnabledSetting(
                activityComponentName,
                enabledState,
                /*flags=*/ PackageManager.DONT_KILL_APP
            )
        }
    }

    companion object
}
