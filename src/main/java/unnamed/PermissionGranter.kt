/*
 * Grants runtime permissions to this app itself through the device policy manager, and reports
 * each result to the given logger. grantPermissions first checks for API 23 and for device-owner
 * or profile-owner status, and throws if either check fails. After that, each permission is tried
 * on its own, so one failure never stops the rest. isPermissionGranted only reads the app's
 * current grant state, with no API or owner check.
 */
package unnamed

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.log.domain.logger.Logger

public class PermissionGranter(
    private val context: Context,
) : PermissionApi {

    /**
     * Marks a grant call that returned false, so the log can tell a refused grant apart from an
     * exception.
     */
    class PermissionDeniedException : RuntimeException()

    override fun grantPermissions(permissions: List<String>, logger: Logger) {
        logger.writeLine("Grant permissions (Device Owner API)")

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw UnsupportedOperationException("Requires Android API 23")
        }

        /**
         * Either owner role is enough. The check runs before any grant is tried, so a failure
         * grants nothing.
         */
        if (!run {
            val devicePolicyManager = AdminReceiver.getDevicePolicyManager(context)
            devicePolicyManager.isDeviceOwnerApp(context.packageName) ||
                    devicePolicyManager.isProfileOwnerApp(context.packageName)
        }) {
            throw SecurityException("Requires Device/Profile Owner privileges")
        }

        val devicePolicyManager = AdminReceiver.getDevicePolicyManager(context)
        val componentName = AdminReceiver.getAdminComponent(context)

        /**
         * An empty list writes only the header line to the log.
         */
        permissions.forEach { permission ->
            runCatching {
                // A false result from setPermissionGrantState is turned into
                // PermissionDeniedException, so it takes the same failure path as a thrown error.
                if (!devicePolicyManager.setPermissionGrantState(componentName, context.packageName, permission, DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED)) {
                    throw PermissionDeniedException()
                }
            }.onSuccess {
                logger.writeLine("$permission granted")
            }.onFailure {
                // A refused grant logs only the permission name. Any other exception has its text
                // added to the warning.
                if (it is PermissionDeniedException)
                    logger.writeLine("WARNING: $permission denied")
                else
                    logger.writeLine("WARNING: $permission denied: $it")
            }
        }
    }

    /**
     * Checks this app's own permission through ContextCompat.
     */
    override fun isPermissionGranted(permission: String) = androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
