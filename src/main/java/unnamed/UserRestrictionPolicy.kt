/*
 * Sets or clears one Android user restriction through DevicePolicyManager. setValue turns a
 * boolean-like value into an add or a clear. removeValue reapplies the restrictionValue fixed at
 * construction, which defaults to false and so clears the restriction. When useParentProfile is
 * set and the device is organization-owned with a managed profile (API 30 and later), the
 * restriction goes to the parent profile instance. Otherwise it goes to the app's own manager.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager
import android.os.Build
import android.os.UserManager
import java.util.Locale
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.App
import ru.nortezo.mcc.policies.domain.model.InvalidPolicyTypeException

@SuppressLint("NewApi")
class UserRestrictionPolicy(
    private val restrictionKey: String,
    private val useParentProfile: Boolean = false,
    private val restrictionValue: Boolean = false
) : PolicyApplicator {

    /**
     * Shortcut for Bluetooth sharing, always aimed at the parent profile when one is available.
     */
    internal constructor(
        restrictionValue: Boolean,
    ) : this(UserManager.DISALLOW_BLUETOOTH_SHARING, true, restrictionValue)

    private fun applyRestriction(restrictionKey: String, useParentProfile: Boolean, restrictionValue: Boolean) {
        val dpm = if (useParentProfile) {
            var parent = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // If the query throws, the device is treated as not organization-owned and the
                // app's own manager is used.
                parent = try {
                    devicePolicyManager.isOrganizationOwnedDeviceWithManagedProfile
                } catch (_: Throwable) {
                    false
                }
            }
            if (parent) {
                devicePolicyManager.getParentProfileInstance(adminComponent)
            } else {
                devicePolicyManager
            }
        } else {
            devicePolicyManager
        }

        if (restrictionValue) {
            dpm.addUserRestriction(adminComponent, restrictionKey)
        } else {
            dpm.clearUserRestriction(adminComponent, restrictionKey)
        }
    }

    private val devicePolicyManager: DevicePolicyManager get() = AdminReceiver.getDevicePolicyManager(App.appContext)
    private val adminComponent get() = AdminReceiver.getAdminComponent(App.appContext)

    override fun setValue(value: Any, force: Boolean) {
        // An Int counts as true when it is non-zero, so -1 gives true. Any other type throws
        // before any restriction is touched.
        val restrictionValue = when (value) {
            is Boolean -> value
            is Int -> value != 0
            is String -> {
                // Locale.US keeps lowercasing the same on every locale, so "TRUE", "Yes" and "1"
                // all give true, while "on" gives false.
                val s = value.lowercase(Locale.US)
                s == "1" || s == "yes" || s == "true"
            }

            else -> throw InvalidPolicyTypeException("Policy value must be boolean-like, got: $value")
        }

        applyRestriction(restrictionKey, useParentProfile, restrictionValue)
    }

    /**
     * The force flag is ignored both here and in setValue.
     */
    override fun removeValue(force: Boolean) {
        applyRestriction(restrictionKey, useParentProfile, restrictionValue)
    }
}
