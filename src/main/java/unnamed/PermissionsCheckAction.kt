/*
 * Checks the outcome of a permission request. Each result is matched to the permission at the same
 * position in perms, and each grant or denial is logged. After the loop, invoke throws if any
 * permission from the holder's default list was denied. Denials of other permissions are only
 * logged.
 */
package unnamed

import android.content.pm.PackageManager
import ru.nortezo.mcc.log.domain.logger.Logger

internal class PermissionsCheckAction(
    private val permissionsHolder: PermissionHandlerImpl,
    private val logger: Logger
) : (List<String>, List<Int>) -> Unit {
    override fun invoke(perms: List<String>, results: List<Int>) =
        with(permissionsHolder) {
            var isAllPermissionsGranted = true
            perms.forEachIndexed { index, permission ->
                when (results[index]) {
                    PackageManager.PERMISSION_GRANTED -> {
                        logger.writeLine("$permission granted")
                    }
                    PackageManager.PERMISSION_DENIED -> {
                        logger.writeLine("WARNING: $permission denied")
                        if (getDefaultPermissions().contains(permission)) {
                            isAllPermissionsGranted = false
                        }
                    }
                }
            }
            if (!isAllPermissionsGranted) {
                throw IllegalStateException("Some of required permissions are denied")
            }
            Unit
        }
}
