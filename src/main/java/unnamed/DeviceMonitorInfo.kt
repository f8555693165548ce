/*
 * Answers MonitorInfo queries from the Android package and device policy managers, reading every
 * flag again on each access with no caching. Each platform query is wrapped in runCatching and
 * falls back to false, so a thrown error or too old an API level reads as false. Combined flags
 * such as isEnabled and isAvailable are built from these results. The lifecycle methods do
 * nothing.
 */
package unnamed

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.R
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import java.io.File

class DeviceMonitorInfo(private val context: Context) : MonitorInfo {

    override fun start() {
        // Unused
    }

    override fun resume() {
        // Unused
    }

    override fun release() {
        // Unused
    }

    override fun stop() {
        // Unused
    }

    override fun reset() {
        // Unused
    }

    override val name: String get() = context.getString(R.string.app_name)

    override val packageName: String get() = context.packageName

    /** The build's version name (its BuildConfig constant, inlined as elsewhere in the app). */
    override val version: String get() = "8.3.0.5"

    /**
     * True when the app is device owner (isClosed) or profile owner (isPaused).
     */
    override val isEnabled: Boolean get() = isClosed || isPaused

    override val isRunning: Boolean
        get() = runCatching {
            // Below API 28 the affiliation check is skipped and the result is false.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                    AdminReceiver.getDevicePolicyManager(context).isAffiliatedUser
        }.getOrDefault(false)

    override val isDeployed: Boolean get() = runCatching {
        AdminReceiver.getDevicePolicyManager(context)
            .isAdminActive(AdminReceiver.getAdminComponent(context))
    }.getOrDefault(false)

    override val isConnected: Boolean get() = runCatching {
        // The organization-owned check exists only from API 30, so earlier levels report false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            false
        } else {
            AdminReceiver.getDevicePolicyManager(context).isOrganizationOwnedDeviceWithManagedProfile
        }
    }.getOrDefault(false)

    override val isPaused: Boolean get() = runCatching {
        AdminReceiver.getDevicePolicyManager(context).isProfileOwnerApp(context.packageName)
    }.getOrDefault(false)

    /**
     * A set FLAG_SYSTEM bit in the app's own ApplicationInfo means it is installed as a system
     * app.
     */
    override val isInitialized: Boolean get() = runCatching {
        (context.packageManager.getApplicationInfo(context.packageName, 0).flags and ApplicationInfo.FLAG_SYSTEM) != 0
    }.getOrDefault(false)

    override val isReady: Boolean get() = runCatching {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                AdminReceiver.getDevicePolicyManager(context).isProvisioningAllowed(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE)
    }.getOrDefault(false)

    override val isClosed: Boolean get() = runCatching {
        AdminReceiver.getDevicePolicyManager(context).isDeviceOwnerApp(context.packageName)
    }.getOrDefault(false)

    /**
     * True only for a profile owner whose device is not organization owned: isPaused true and
     * isConnected false give true.
     */
    override val isAvailable: Boolean get() = isPaused && !isConnected

    /**
     * Read from the app-wide component on every access and may be null.
     */
    override val lifecyclePhase: MonitorLifecyclePhase? get() = AppComponentHolder.instance.getSecurityComponentB().getPhaseRepository().phase

    /**
     * Profile owner maps to CONTAINER, and anything else, device owner included, maps to DEVICE.
     */
    override val deployLocation: DeployLocation get() = if (isPaused) DeployLocation.CONTAINER else DeployLocation.DEVICE

    /**
     * Returns the files directory itself, not a file inside it.
     */
    override val logFile: File get() = context.filesDir
}
