/*
 * Lists and describes installed apps either on the device or inside the Knox container, using the
 * ApplicationPolicy from the matching Samsung manager. getApps builds each entry through
 * getAppInfo, and both refuse device queries while the monitor is paused. The simple per-app
 * checks go straight to the shared AppInfoProvider.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.application.ApplicationPolicy
import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.info.domain.MonitorInfo

class PackageAppLister(
    private val context: Context,
    private val commonAppInfoProvider: AppInfoProvider,
    private val knoxInfo: KnoxInfo,
    private val monitorInfo: MonitorInfo
) : InstalledAppRepository {
    override suspend fun getApps(inContainer: Boolean): List<InstalledApp> {
        // A paused monitor blocks only device lookups; container lookups continue.
        if (!inContainer && monitorInfo.isPaused) {
            throw IllegalStateException("Cannot access device apps")
        }
        val applicationPolicy = getApplicationPolicy(inContainer)
        val packageIdList = applicationPolicy.installedApplicationsIDList
        // A failure for one package, such as the not-installed check in getAppInfo, drops only
        // that package, so the result can be shorter than packageIdList.
        val result = packageIdList.mapNotNull { pName ->
            runCatching { getAppInfo(pName, inContainer) }.getOrNull()
        }
        return result
    }

    override suspend fun getAppInfo(packageName: String, inContainer: Boolean): InstalledApp {
        if (!inContainer && monitorInfo.isPaused) {
            throw IllegalStateException("Cannot access device apps")
        }
        val applicationPolicy = getApplicationPolicy(inContainer)
        // The monitor's own package counts as installed on the device but never inside the
        // container. With inContainer true and packageName equal to this app's package, the check
        // fails and IllegalArgumentException is thrown.
        val isInstalled = applicationPolicy.isApplicationInstalled(packageName) &&
                (context.packageName != packageName || !inContainer)

        if (!isInstalled) {
            val message = "$packageName is not installed, container=$inContainer"
            throw IllegalArgumentException(message)
        }

        val isMcc = packageName == context.packageName

        val appName = applicationPolicy.getApplicationName(packageName)

        val versionName = applicationPolicy.getApplicationVersion(packageName)

        val versionCode = applicationPolicy.getApplicationVersionCode(packageName).toString()

        // On the device the enabled state comes from the shared provider; in the container it
        // comes from the container's own policy.
        val isEnabled = when (inContainer) {
            false -> commonAppInfoProvider.isEnabled(packageName)
            true -> applicationPolicy.getApplicationStateEnabled(packageName)
        }

        // The monitor's own package is never reported as uninstallable, whatever the policy says.
        val isRemovable = !isMcc && applicationPolicy.getApplicationUninstallationEnabled(packageName)

        return InstalledApp(
            uid = packageName,
            title = appName,
            version = versionName,
            version_code = versionCode,
            enabled = isEnabled,
            can_uninstall = isRemovable,
        )
    }

    /**
     * These checks take no container flag and always go through the shared provider.
     */
    override fun isInstalled(uid: String): Boolean = commonAppInfoProvider.isAppInstalled(uid)

    override fun hasAppInfo(packageName: String?): Boolean = commonAppInfoProvider.isAppAvailable(packageName)

    override fun isAppEnabled(uid: String): Boolean = commonAppInfoProvider.isEnabled(uid)

    /** [AppInfoProvider.isAppAllowed] */
    override fun isAppAllowed(uid: String): Boolean {
        return commonAppInfoProvider.isAppAllowed(uid)
    }

    /** [AppInfoProvider.isAppHidden] */
    override fun isAppHidden(uid: String?): Boolean {
        return commonAppInfoProvider.isAppHidden(uid)
    }

    /** [AppInfoProvider.isAppProtected] */
    override fun isAppProtected(uid: String): Boolean {
        return commonAppInfoProvider.isAppProtected(uid)
    }

    /**
     * Device mode uses the EnterpriseDeviceManager policy. Container mode uses the container given
     * by knoxInfo.containerId() and throws IllegalStateException when the legacy container API is
     * unavailable.
     */
    private fun getApplicationPolicy(inContainer: Boolean): ApplicationPolicy {
        return when (inContainer) {
            false -> EnterpriseDeviceManager.getInstance(context).applicationPolicy
            true -> {
                when (knoxInfo.isLegacyContainerApiAvailable()) {
                    true -> {
                        EnterpriseKnoxManager.getInstance(context)
                            .getKnoxContainerManager(knoxInfo.containerId())
                            .applicationPolicy
                    }
                    false -> error("Container app api not accessible")
                }
            }
        }
    }
}
