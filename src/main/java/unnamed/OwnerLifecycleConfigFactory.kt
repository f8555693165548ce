/*
 * Supplies the availability requirement for OWNER management mode, starting from API level N (24).
 */
package unnamed

import android.os.Build

/**
 *  Фабрика конфигурации доступности для Device owner.
 */
internal object OwnerLifecycleConfigFactory : () -> PrivilegeRequirement {

    override operator fun invoke() = PrivilegeRequirement(
        privilege = ManagementMode.OWNER,
        sinceAndroidApiLevel = Build.VERSION_CODES.N,
    )

}
