package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.Build
import ru.nortezo.mcc.AdminReceiver

/**
 * Class implements support functions for Lock Task API
 * */
class LockTaskController : LockTaskSupport {
    /**
     * Any failure while reading the state, including a missing service, gives false.
     */
    override fun isLockTaskActive(context: Context): Boolean = runCatching {
        val manager = context.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
        // From API 23, pinned and locked are reported separately, and only LOCKED counts as
        // active.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager.lockTaskModeState == ActivityManager.LOCK_TASK_MODE_LOCKED
        } else {
            manager.isInLockTaskMode
        }
    }.getOrDefault(false)

    override fun stopKioskLock(view: Activity) {
        view.stopLockTask()
    }

    override fun startKioskLock(view: Activity) {
        // Throws IllegalStateException unless this package is allowed, for example by calling
        // allowLockTaskPackages first.
        if (AdminReceiver.getDevicePolicyManager(view).isLockTaskPermitted(view.packageName)) {
            view.startLockTask()
        } else {
            throw IllegalStateException("Lock task mode is not permitted")
        }
    }

    /**
     * Function allows the enabled packages to be started while the device is in Lock Task Mode
     * */
    override fun allowLockTaskPackages(context: Context) {
        // This replaces the whole allowlist. The app itself must stay listed, or startKioskLock
        // refuses to start.
        AdminReceiver.getDevicePolicyManager(context).setLockTaskPackages(
            AdminReceiver.getAdminComponent(context),
            arrayOf(
                context.packageName,
                "com.samsung.android.knox.containercore",
                "com.samsung.klmsagent",
            )
        )
        // Lock task features exist from API 28. Only the system info feature is passed, so every
        // other feature is turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            AdminReceiver.getDevicePolicyManager(context).setLockTaskFeatures(
                AdminReceiver.getAdminComponent(context),
                DevicePolicyManager.LOCK_TASK_FEATURE_SYSTEM_INFO
            )
        }
    }

    /**
     * Function disallow the enabled packages to be started while the device is in Lock Task Mode
     * */
    override fun clearLockTaskPackages(context: Context) = AdminReceiver.getDevicePolicyManager(context).setLockTaskPackages(
        AdminReceiver.getAdminComponent(context), arrayOf()
    )
}
