/*
 * Manages Knox app restrictions through EnterpriseDeviceManager: the unknown-sources switch
 * through RestrictionPolicy, and install and uninstall blocks through ApplicationPolicy. The
 * unknown-sources methods go through getRestrictionPolicy, which throws
 * UnsupportedOperationException when no restriction policy is returned. The two clearing methods
 * return quietly when a policy or list is missing, and they log failures instead of throwing them.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.restriction.RestrictionPolicy

class KnoxAppRestrictionSupervisorImpl(
    private val context: Context,
) : KnoxAppRestrictionSupervisor {

    override fun setUnknownSourcesEnabled(allowed: Boolean) {
        Logger.debug(TAG, (if (allowed) "Enable" else "Disable") + " unknown sources")
        getRestrictionPolicy().setAllowNonMarketApps(allowed)
    }

    override fun disableRestrictionsForApps() {
        val applicationPolicy = EnterpriseDeviceManager.getInstance(context)?.applicationPolicy ?: return
        val blocks = applicationPolicy.appPackageNamesAllBlackLists ?: return
        val mccPackageName = context.packageName
        // Only the blacklist entry whose admin package is this app is processed; other admins'
        // entries are left untouched.
        val controlInfo = blocks.firstOrNull { it.adminPackageName == mccPackageName } ?: return

        // Entries containing a wildcard are skipped, so only literal package names are re-enabled;
        // each package runs in its own runCatching, so one failure does not stop the rest.
        controlInfo.entries.forEach { packageName ->
            if (packageName.contains("*")) return@forEach
            runCatching {
                applicationPolicy.setApplicationInstallationEnabled(packageName)
                applicationPolicy.setApplicationUninstallationEnabled(packageName)
                Unit
            }.onSuccess {
                Logger.info(TAG, "[disableRestrictionsForApp] Restrictions for app=$packageName disabled")
            }.onFailure { error ->
                Logger.warning(TAG, "[disableRestrictionsForApp] Failed to disable restrictions for app=$packageName", error)
            }
        }
    }

    override fun clearAppIndividualUninstallRestrictions() {
        try {
            val applicationPolicy = EnterpriseDeviceManager.getInstance(context)?.applicationPolicy ?: return
            // The uninstallation mode is saved before both per-app lists are reset with null and
            // is written back afterwards, so the mode ends as it began.
            val mode = applicationPolicy.applicationUninstallationMode
            applicationPolicy.setApplicationUninstallationEnabled(null)
            applicationPolicy.setApplicationUninstallationDisabled(null)
            applicationPolicy.applicationUninstallationMode = mode
            Logger.info(TAG, "[clearAppIndividualUninstallRestrictions] restrictions disabled, mode=$mode")
        } catch (error: Throwable) {
            Logger.warning(TAG, "[clearAppIndividualUninstallRestrictions] Failed to disable restrictions", error)
        }
    }

    override fun isUnknownSourcesAllowed(): Boolean = getRestrictionPolicy().isNonMarketAppAllowed

    private companion object {

        private const val TAG = "KnoxAppRestrictionSupervisorImpl"
    }

    private fun getRestrictionPolicy(): RestrictionPolicy {
        return EnterpriseDeviceManager.getInstance(context).restrictionPolicy
            ?: throw UnsupportedOperationException("Requires Knox API")
    }
}
