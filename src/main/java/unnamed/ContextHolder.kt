package unnamed

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent

/**
 * Holds the given context for the password-change lock screen (ButtonFragment).
 */
class ContextHolder(private val context: Context) {

    /** The screen's button: opens the platform's new-password screen. */
    fun ok() {
        AppLogger.debug("PasswordChangeLockViewModel", "startActivity ACTION_SET_NEW_PASSWORD")
        // NEW_TASK lets startActivity work when the context is not an activity.
        context.startActivity(Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
