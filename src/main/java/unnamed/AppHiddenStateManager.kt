/*
 * Hides, unhides and checks apps through the device policy manager, using the admin component from
 * AdminReceiver. The manager and component are fetched again on every call. The installed check in
 * isSystemApp feeds both isAppEnabled and enableApp. From API 23 on, a failed change of the hidden
 * flag raises IllegalStateException, under the conditions given below.
 */
package unnamed

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import ru.nortezo.mcc.AdminReceiver

class AppHiddenStateManager(
    private val context: Context,
): AppStateSupervisor {

    // True when the package is reported as installed; any lookup failure counts as false
    fun isSystemApp(packageName: String): Boolean {
        return try {
            val pm = context.packageManager
            val info = pm.getPackageInfo(packageName, PackageInfoProvider.SYSTEM_FLAGS)
            info.applicationInfo!!.flags and ApplicationInfo.FLAG_INSTALLED != 0
        } catch (e: Throwable) {
            false
        }
    }

    fun getDevicePolicyManager(): DevicePolicyManager {
        return AdminReceiver.getDevicePolicyManager(context)
    }

    fun getAdminComponent(): ComponentName {
        return AdminReceiver.getAdminComponent(context)
    }

    override fun isAppEnabled(uid: String, supportsKnox: Boolean): Boolean {
        val isHidden = getDevicePolicyManager().isApplicationHidden(getAdminComponent(), uid)
        // An app counts as enabled only when it is not hidden and also has the install flag. A
        // package that is installed but hidden gives false.
        return !isHidden && isSystemApp(uid)
    }

    override fun enableApp(uid: String, supportsKnox: Boolean) {
        val isSystem = isSystemApp(uid)
        if (!isSystem) {
            Logger.debug(TAG, "enable system application $uid")
            getDevicePolicyManager().enableSystemApp(getAdminComponent(), uid)
        }

        val result = getDevicePolicyManager()
            .setApplicationHidden(getAdminComponent(), uid, false)

        // A failed unhide throws only from API 23 on, and only when the package already had the
        // install flag before this call. If the package first went through enableSystemApp, a
        // false result is ignored.
        if (!result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isSystem) {
            throw IllegalStateException("Can't enable $uid")
        }
    }

    override fun disableApp(uid: String, supportsKnox: Boolean) {
        val result = getDevicePolicyManager()
            .setApplicationHidden(getAdminComponent(), uid, true)

        // Unlike enableApp, a failed hide throws whether or not the package is installed.
        if (!result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            throw IllegalStateException("Can't disable $uid")
        }
    }

    private companion object {
        private const val TAG = "OwnerAppStateSupervisor"
    }
}
