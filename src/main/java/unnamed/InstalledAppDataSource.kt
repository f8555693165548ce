/*
 * Lists installed packages and turns each one into an InstalledApp. It combines package data from
 * the shared AppInfoProvider with hidden state from the device policy manager and ownership flags
 * from MonitorInfo. getApps enumerates package names with the same match flags that getAppInfo
 * uses, then calls getAppInfo for each package. Both methods first check that the requested scope
 * matches the ownership mode and throw when it does not. The remaining checks delegate straight to
 * the provider.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.info.domain.MonitorInfo

class InstalledAppDataSource(
    private val context: Context,
    private val commonAppInfoProvider: AppInfoProvider,
    private val monitorInfo: MonitorInfo
) : DefaultAppInfoProvider {

    companion object {
        /**
         * MATCH_DISABLED_COMPONENTS is added only on API 24 and later; older levels use the other
         * two flags.
         */
        private val searchFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PackageManager.MATCH_DISABLED_UNTIL_USED_COMPONENTS or PackageManager.MATCH_UNINSTALLED_PACKAGES or PackageManager.MATCH_DISABLED_COMPONENTS
        } else {
            PackageManager.MATCH_DISABLED_UNTIL_USED_COMPONENTS or PackageManager.MATCH_UNINSTALLED_PACKAGES
        }
    }

    override suspend fun getApps(fromDevice: Boolean): List<InstalledApp> {
        // A scope mismatch throws here once, before any package is enumerated, rather than being
        // swallowed per package below.
        checkProfileOwnership(fromDevice)
        val packageNames = context.packageManager.getInstalledPackages(
            searchFlags
        ).map { it.packageName }
        // Packages that fail to load are skipped
        return packageNames.mapNotNull {
            runCatching { getAppInfo(it, fromDevice) }.getOrNull()
        }
    }

    override suspend fun getAppInfo(
        packageName: String,
        fromDevice: Boolean
    ): InstalledApp {
        checkProfileOwnership(fromDevice)
        val pi = commonAppInfoProvider.getPackageInfo(
            packageName,
            flags = searchFlags
        )
        // Hidden state is queried only when the app is device or profile owner (isEnabled) on API
        // 24 or later; in every other case the app counts as not hidden.
        val isHidden = if (monitorInfo.isEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val devicePolicyManager = AdminReceiver.getDevicePolicyManager(context)
            val adminComponent = AdminReceiver.getAdminComponent(context)
            devicePolicyManager.isApplicationHidden(adminComponent, pi.packageName)
        } else {
            false
        }
        val isSelf = pi.packageName == context.packageName
        // enabled requires an enabled ApplicationInfo, no hiding and a set FLAG_INSTALLED bit, so
        // a hidden but installed app reports false. The app's own package is never marked
        // uninstallable.
        return InstalledApp(
            uid = pi.packageName,
            title = pi.applicationInfo!!.loadLabel(context.packageManager).toString(),
            version = pi.versionName.toString(),
            version_code = pi.versionCode.toString(),
            enabled = pi.applicationInfo!!.enabled
                    && !isHidden
                    && (pi.applicationInfo!!.flags and ApplicationInfo.FLAG_INSTALLED != 0),
            can_uninstall = !isSelf && !commonAppInfoProvider.isSystemApp(pi.applicationInfo!!),
        )
    }

    override fun isInstalled(uid: String): Boolean = commonAppInfoProvider.isAppInstalled(uid)

    override fun hasAppInfo(packageName: String?): Boolean = commonAppInfoProvider.isAppAvailable(packageName)

    override fun isAppEnabled(uid: String): Boolean = commonAppInfoProvider.isEnabled(uid)

    /**
     * fromDevice true requires profile owner mode, and false requires its absence; the two
     * mismatches throw different exception types.
     */
    private fun checkProfileOwnership(fromDevice: Boolean) {
        if (fromDevice && !monitorInfo.isPaused) {
            throw UnsupportedOperationException("Not a profile owner")
        } else if (!fromDevice && monitorInfo.isPaused) {
            throw IllegalStateException("Cannot access device apps")
        }
    }

}
