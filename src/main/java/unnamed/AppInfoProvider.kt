package unnamed

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo

/** Package-level facts about one app, read from the package manager and the device policy. */
interface AppInfoProvider {
    fun hasLaunchIntent(packageName: String): Boolean

    fun getPackageInfo(uid: String, flags: Int): PackageInfo

    fun isActiveAdmin(uid: String): Boolean

    fun isEnabled(uid: String): Boolean

    fun isSystemPackage(uid: String): Boolean

    fun isSystemApp(info: ApplicationInfo): Boolean

    fun isAppInstalled(uid: String): Boolean

    fun isAppAvailable(packageName: String?): Boolean

    fun isAppAllowed(uid: String): Boolean

    fun isAppHidden(uid: String?): Boolean

    fun isAppProtected(uid: String): Boolean
}
