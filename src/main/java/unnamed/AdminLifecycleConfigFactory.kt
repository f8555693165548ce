/*
 * Supplies the availability requirement for ADMIN management mode, starting from API level O (26).
 */
package unnamed

import android.os.Build

/**
 *  Фабрика конфигурации доступности для Device admin.
 */
internal object AdminLifecycleConfigFactory : () -> PrivilegeRequirement {

    override operator fun invoke() = PrivilegeRequirement(
        privilege = ManagementMode.ADMIN,
        sinceAndroidApiLevel = Build.VERSION_CODES.O,
    )

}
