package unnamed

import android.app.Activity
import android.content.Context

/** The lock task (kiosk pinning) support functions (LockTaskController), as the gray screen module hands them out. */
interface LockTaskSupport {
    fun isLockTaskActive(context: Context): Boolean

    fun stopKioskLock(view: Activity)

    fun startKioskLock(view: Activity)

    fun allowLockTaskPackages(context: Context)

    fun clearLockTaskPackages(context: Context)
}
