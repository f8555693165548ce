/*
 * Applies a fixed set of work-profile restrictions through DevicePolicyManager, acting as the
 * app's admin component. Each restriction sits in its own try block, so a failure is only logged
 * and the remaining steps still run. Each step is also gated by the API level it needs. On API 34
 * and above, the caller-ID and contacts rules use profile access policies instead of the older
 * per-admin setters.
 */
package unnamed

import android.app.admin.DevicePolicyManager
import android.app.admin.PackagePolicy
import android.content.Context
import android.os.Build
import android.os.UserManager
import ru.nortezo.mcc.AdminReceiver

internal class WorkProfileRestrictionsSupervisorImpl(
    private val context: Context,
) : WorkProfileRestrictionsSupervisor {

    override fun applyInitRestrictions() {
        // Every call below passes this admin component; if it is not an active admin, the calls
        // throw and the catches only log the error.
        val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val adminComponent = AdminReceiver.getAdminComponent(context)
        //DISALLOW_SHARE_INTO_MANAGED_PROFILE
        Logger.console.info(TAG, "applyInitRestrictions")
        // The share-into-profile restriction exists only from API 28, so older devices skip it
        // without logging anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                dpm.addUserRestriction(adminComponent, UserManager.DISALLOW_SHARE_INTO_MANAGED_PROFILE)
                Logger.console.info(TAG, "Restriction DISALLOW_SHARE_INTO_MANAGED_PROFILE was set")
            } catch (e: Throwable) {
                Logger.console.error(TAG, "error setting restriction DISALLOW_SHARE_INTO_MANAGED_PROFILE: $e")
            }
        }
        //DISALLOW_CROSS_PROFILE_COPY_PASTE
        try {
            dpm.addUserRestriction(adminComponent, UserManager.DISALLOW_CROSS_PROFILE_COPY_PASTE)
            Logger.console.info(TAG, "Restriction DISALLOW_CROSS_PROFILE_COPY_PASTE was set")
        } catch (e: Throwable) {
            Logger.console.error(TAG, "error setting restriction DISALLOW_CROSS_PROFILE_COPY_PASTE: $e")
        }
        //No contact sharing over bluetooth in work profile
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                dpm.setBluetoothContactSharingDisabled(adminComponent, true)
                Logger.console.info(TAG, "setBluetoothContactSharingDisabled was set")
            } catch (e: Throwable) {
                Logger.console.error(TAG, "error setting setBluetoothContactSharingDisabled: $e")
            }
        }
        //No contact sharing in work profile
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // An allowlist policy built with no package names lets no package read caller ID
                // from the managed profile.
                dpm.setManagedProfileCallerIdAccessPolicy(PackagePolicy(PackagePolicy.PACKAGE_POLICY_ALLOWLIST))
            } else {
                dpm.setCrossProfileCallerIdDisabled(adminComponent, true)
            }
            Logger.console.info(TAG, "setCrossProfileCallerIdDisabled was set")
        } catch (e: Throwable) {
            Logger.console.error(TAG, "error setting setCrossProfileCallerIdDisabled: $e")
        }
        //No contact search in work profile
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    dpm.setManagedProfileContactsAccessPolicy(PackagePolicy(PackagePolicy.PACKAGE_POLICY_ALLOWLIST))
                } else {
                    dpm.setCrossProfileContactsSearchDisabled(adminComponent, true)
                }
                Logger.console.info(TAG, "setCrossProfileContactsSearchDisabled was set")
            } catch (e: Throwable) {
                Logger.console.error(TAG, "error setting setCrossProfileContactsSearchDisabled: $e")
            }
        }
    }

    companion object {
        private const val TAG = "WorkProfileRestrictionsSupervisorImpl"
    }
}
