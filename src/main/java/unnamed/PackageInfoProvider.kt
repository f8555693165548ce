/*
 * Answers questions about apps by querying the package manager and the device policy manager
 * obtained through AdminReceiver. Several lookups go through getPackageInfo, which fails when the
 * package is unknown or has no application info. hasLaunchIntent, isAppInstalled, isAppAllowed,
 * isAppHidden and isAppProtected wrap their calls in runCatching and return a fixed default on
 * failure. isEnabled and isSystemPackage let getPackageInfo's exceptions through.
 */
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

    /**
     * Any exception from the lookup is treated as having no launch intent, so the result is false.
     */
    override fun hasLaunchIntent(packageName: String) = with(context.packageManager) {
        runCatching {
            getLaunchIntentForPackage(packageName) != null
        }.getOrDefault(false)
    }

    override fun getPackageInfo(uid: String, flags: Int): PackageInfo {
        val packageInfo = context.packageManager.getPackageInfo(uid, flags)
        // checkNotNull throws IllegalStateException when applicationInfo is null, which means the
        // !! in isEnabled and isSystemPackage cannot meet a null.
        checkNotNull(packageInfo.applicationInfo) { "Application info not found for $uid" }
        return packageInfo
    }

    override fun isActiveAdmin(uid: String): Boolean {
        // A null activeAdmins list gives false; the match is a substring test on admin package
        // names, so any admin whose package name contains uid counts.
        return AdminReceiver.getDevicePolicyManager(context).activeAdmins
            ?.map { it.packageName }
            ?.any { it.contains(uid) }
            ?: false
    }

    override fun isEnabled(uid: String): Boolean {
        return getPackageInfo(uid, SYSTEM_FLAG_MASK).applicationInfo!!.enabled
    }

    override fun isSystemPackage(uid: String): Boolean {
        val applicationInfo = getPackageInfo(uid, SYSTEM_FLAGS).applicationInfo!!
        val flags = applicationInfo.flags
        // A package counts as system when either FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP is set, so
        // updated preinstalled apps are included.
        return (flags and ApplicationInfo.FLAG_SYSTEM) != 0 || (flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
    }

    override fun isSystemApp(info: ApplicationInfo): Boolean {
        val flags = info.flags
        return (flags and ApplicationInfo.FLAG_SYSTEM) != 0 || (flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
    }

    /** Installed: the package manager knows the package (disabled ones too). */
    override fun isAppInstalled(uid: String) = runCatching { getPackageInfo(uid, SYSTEM_FLAG_MASK) }.isSuccess

    /** Available: installed and enabled. */
    override fun isAppAvailable(packageName: String?) =
        packageName != null && isAppInstalled(packageName) && isEnabled(packageName)

    /** Allowed: the owner has not suspended the package. */
    override fun isAppAllowed(uid: String) = runCatching {
        // Defaults to true if the query throws, so a failure reports the app as allowed.
        !AdminReceiver.getDevicePolicyManager(context).isPackageSuspended(AdminReceiver.getAdminComponent(context), uid)
    }.getOrDefault(true)

    /** Hidden by the owner (DevicePolicyManager.setApplicationHidden). */
    override fun isAppHidden(uid: String?) = uid != null && runCatching {
        AdminReceiver.getDevicePolicyManager(context).isApplicationHidden(AdminReceiver.getAdminComponent(context), uid)
    }.getOrDefault(false)

    /** Protected: the user may not stop it or clear its data (the owner's user-control-disabled packages, API 30). */
    override fun isAppProtected(uid: String) = Build.VERSION.SDK_INT >= 30 && runCatching {
        AdminReceiver.getDevicePolicyManager(context).getUserControlDisabledPackages(AdminReceiver.getAdminComponent(context))
            .contains(uid)
    }.getOrDefault(false)

    internal companion object {
        // MATCH_DISABLED_COMPONENTS | MATCH_DISABLED_UNTIL_USED_COMPONENTS
        const val SYSTEM_FLAG_MASK = 33280

        // additionally MATCH_UNINSTALLED_PACKAGES; MATCH_DISABLED_COMPONENTS only from API 24
        val SYSTEM_FLAGS = if (Build.VERSION.SDK_INT >= 24) 41472 else 40960
    }
}
