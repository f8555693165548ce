/*
 * Reads and changes Android component enabled states, trying the package manager first and falling
 * back to the Knox application policy only when that call throws and Knox is reported available.
 * Both public setters go through one private helper, so the fallback logic lives in one place.
 * When Knox is unavailable, the original exception is rethrown unchanged, so callers see the
 * package manager's own failure.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.samsung.android.knox.EnterpriseDeviceManager

class ComponentStateSupervisorImpl(
    private val context: Context,
    private val knoxInfo: KnoxInfo
): ComponentStateController {

    /**
     * On the Knox path the answer is a boolean, so only ENABLED or DISABLED can come back; DEFAULT
     * and the other states appear only when the package manager call succeeds.
     */
    override fun getComponentState(componentName: ComponentName): Int = try {
        context.packageManager.getComponentEnabledSetting(componentName)
    } catch (e: Throwable) {
        // Fall back to Knox when the package manager call fails
        if (knoxInfo.isKnoxAvailable()) {
            val result = EnterpriseDeviceManager.getInstance(context)
                .applicationPolicy
                .getApplicationComponentState(componentName)
            if (result) {
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            } else {
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            }
        } else {
            throw e
        }
    }

    private fun changeComponentStateInner(componentName: ComponentName, componentState: Int) {
        // DONT_KILL_APP keeps the owning app's process alive after the change instead of letting
        // the system stop it.
        val flags = PackageManager.DONT_KILL_APP
        try {
            context.packageManager.setComponentEnabledSetting(
                componentName,
                componentState,
                flags
            )
            Logger.debug(TAG, "[changeComponentStateInner] component $componentName state changed via pm")
        } catch (e: Throwable) {
            if (knoxInfo.isKnoxAvailable()) {
                // Knox takes a boolean, so ENABLED and DEFAULT both map to true and every other
                // value, for example DISABLED or DISABLED_USER, maps to false.
                val newState = componentState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        || componentState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                val result = EnterpriseDeviceManager.getInstance(context)
                    .applicationPolicy
                    .setApplicationComponentState(
                        componentName,
                        newState
                    )
                // A false result from Knox becomes an exception, so a caller of either setter sees
                // a thrown error on every failure path and a normal return only on success.
                if (result) {
                    Logger.debug(TAG, "[changeComponentStateInner] component $componentName state changed via edm")
                } else {
                    throw IllegalStateException("Failed to set component $componentName state via knox")
                }
            } else {
                throw e
            }
        }
    }

    override fun setComponentState(component: ComponentName,
                                   componentState: Int) {
        changeComponentStateInner(
            componentName = component,
            componentState = componentState
        )
    }

    /**
     * The value is handed on as the state argument, so it is handled exactly as in
     * setComponentState; the package manager flags stay DONT_KILL_APP.
     */
    override fun setComponentFlags(component: ComponentName,
                                   componentFlags: Int) {
        changeComponentStateInner(
            componentName = component,
            componentState = componentFlags
        )
    }

    companion object {
        private const val TAG = "ComponentStateSupervisorImpl"
    }
}
