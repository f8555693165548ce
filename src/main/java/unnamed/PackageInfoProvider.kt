package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Build
import ru.nortezo.mcc.AdminReceiver

/**
 * Provides information about apps from package manager.
 */
internal class PackageInfoProvider(private val context: Context) : AppInfoProvider {

    override fun hasLaunchIntent(packageName: String) = with(context.packageManager) {
        // Any exception from the package manager counts as no launch intent.
        runCatching {
            getLaunchIntentForPackage(packageName) != null
        }.getOrDefault(false)
    }

    override fun getPackageInfo(uid: String, flags: Int): PackageInfo {
        val packageInfo = context.packageManager.getPackageInfo(uid, flags)
        // Fails with IllegalStateException here, so callers can read applicationInfo without a
        // null check.
        checkNotNull(packageInfo.applicationInfo) { "Application info not found for $uid" }
        return packageInfo
    }

    override fun isActiveAdmin(uid: String): Boolean {
        // False when there are no active admins; matches by substring of admin package names.
        return AdminReceiver.devicePolicyManager(context).activeAdmins
            ?.map { it.packageName }
            ?.any { it.contains(uid) }
            ?: false
    }

    override fun isEnabled(uid: String): Boolean {
        return getPackageInfo(uid, SYSTEM_FLAG_MASK).applicationInfo.enabled
    }

    override fun isSystemPackage(uid: String): Boolean {
        val applicationInfo = getPackageInfo(uid, SYSTEM_FLAGS).applicationInfo
        val flags = applicationInfo.flags
        // An updated system app also counts as a system package.
        return (flags and ApplicationInfo.FLAG_SYSTEM) != 0 || (flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
    }

    /**
     * Same test as isSystemPackage, on an ApplicationInfo already at hand.
     */
    override fun isSystemApp(info: ApplicationInfo): Boolean {
        val flags = info.flags
        return (flags and ApplicationInfo.FLAG_SYSTEM) != 0 || (flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
    }

    internal companion object {
        // MATCH_DISABLED_COMPONENTS | MATCH_DISABLED_UNTIL_USED_COMPONENTS
        const val SYSTEM_FLAG_MASK = 33280

        // additionally MATCH_UNINSTALLED_PACKAGES; MATCH_DISABLED_COMPONENTS only from API 24
        val SYSTEM_FLAGS = if (Build.VERSION.SDK_INT >= 24) 41472 else 40960
    }
}
