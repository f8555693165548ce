/*
 * Launches the emergency dialer and reports whether any activity handles the same dial action, and
 * which package owns it.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent

class EmergencyDialerLauncher(val context: Context) : EmergencyDialerPolicy {
    override fun launchEmergencyDialer() {
        // Starting an activity from a non-activity context requires NEW_TASK.
        val intent = Intent("com.android.phone.EmergencyDialer.DIAL").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun getEmergencyDialerPackage(): String? {
        return resolveEmergencyDialer()?.packageName
    }

    override fun isEmergencyDialerAvailable(): Boolean {
        return resolveEmergencyDialer() != null
    }

    /**
     * Returns null when nothing handles the action; both lookups above call this afresh, querying
     * the package manager each time.
     */
    fun resolveEmergencyDialer(): ComponentName? {
        val other = Intent("com.android.phone.EmergencyDialer.DIAL").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return other.resolveActivity(context.packageManager)
    }

    companion object {
    }
}
