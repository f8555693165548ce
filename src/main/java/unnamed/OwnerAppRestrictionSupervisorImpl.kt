/*
 * Turns installation from unknown sources on or off as device owner, through the device policy
 * manager and the app's admin component. Enabling clears each key from getRestrictionKeys, and
 * disabling adds each one. On Android 10 and later that covers both the per-user key and the
 * global key; earlier versions get only the per-user key. The state check reads through
 * UserManager instead.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.UserManager
import ru.nortezo.mcc.AdminReceiver

class OwnerAppRestrictionSupervisorImpl(
    private val context: Context,
) : OwnerAppRestrictionSupervisor {
    override fun setUnknownSourcesEnabled(isEnabled: Boolean) {
        AppLogger.d(TAG, if (isEnabled) "Enable unknown sources" else "Disable unknown sources")
        if (isEnabled) {
            getRestrictionKeys().forEach { restrictionKey ->
                AdminReceiver.getDevicePolicyManager(context).clearUserRestriction(
                    AdminReceiver.getAdminComponent(context),
                    restrictionKey,
                )
            }
        } else {
            getRestrictionKeys().forEach { restrictionKey ->
                AdminReceiver.getDevicePolicyManager(context).addUserRestriction(
                    AdminReceiver.getAdminComponent(context),
                    restrictionKey,
                )
            }
        }
    }

    override fun isUnknownSourcesAllowed(): Boolean {
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        // Only the per-user restriction is read, so the result is true whenever that key is
        // absent, even if the global key is set.
        return !userManager.hasUserRestriction(UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES)
    }

    private companion object {
        private const val TAG = "OwnerAppRestrictionSupervisorImpl"

        /** The global restriction key exists only on Android 10 and later. */
        private fun getRestrictionKeys(): List<String> {
            return buildList {
                add(UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) add(UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES_GLOBALLY)
            }
        }
    }
}
