/*
 * Reads and changes whether a package is enabled, using the platform PackageManager as an
 * AppStateSupervisor. Every public call first requires monitorInfo.isInitialized and throws
 * IllegalStateException otherwise, so callers must expect that exception before any package state
 * is read or written.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
import ru.nortezo.mcc.info.domain.MonitorInfo

class AppEnablementManager(private val context: Context, private val monitorInfo: MonitorInfo) : AppStateSupervisor {

    override fun isAppEnabled(uid: String, deviceAware: Boolean): Boolean {
        // The initialization check runs outside runCatching, so its exception still reaches the
        // caller. Only a failing lookup, such as an unknown package, becomes false. Any state
        // other than the two disabled ones counts as enabled, including the default state.
        return ensureSystemApp().run{
            runCatching {
                getPackageManager().getApplicationEnabledSetting(uid) !in listOf(
                    COMPONENT_ENABLED_STATE_DISABLED,
                    COMPONENT_ENABLED_STATE_DISABLED_USER
                )
            }.getOrDefault(false)
        }
    }

    override fun enableApp(uid: String, deviceAware: Boolean) {
        ensureSystemApp().run {
            // A flags value of 0 leaves out DONT_KILL_APP, so the platform may stop the package
            // when its state changes.
            getPackageManager().setApplicationEnabledSetting(uid, COMPONENT_ENABLED_STATE_ENABLED, 0)
        }
    }

    override fun disableApp(uid: String, deviceAware: Boolean) {
        ensureSystemApp().run {
            getPackageManager().setApplicationEnabledSetting(uid, COMPONENT_ENABLED_STATE_DISABLED, 0)
        }
    }

    private fun ensureSystemApp(){
        if(!monitorInfo.isInitialized){
            throw IllegalStateException("Monitor is not system application")
        }
    }

    private fun getPackageManager() = context.packageManager
}
