/*
 * Grants and reads app runtime permissions through DevicePolicyManager, using the admin component
 * from AdminReceiver, and reads the permissions an app requests from PackageManager.
 * grantPermission first checks that the permission exists and then sets its state to granted.
 * getGrantedPermissions keeps only the requested permissions whose policy state is granted, and
 * getDeclaredPermissions returns every requested permission.
 */
package unnamed

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.os.Build
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.applications.model.exception.CannotGrantPermissionForAppException
import ru.nortezo.mcc.applications.model.exception.CannotResolvePermissionException

class MarshmallowAppPermissionSupervisor(
    private val context: Context,
) : AppPermissionSupervisorApi {
    override fun grantPermission(
        permission: String,
        uid: String,
        container: Boolean,
    ) {
        Logger.instance.debug(
            tag = LOG_TAG,
            message = "[grantPermission] permission=$permission, uid=$uid, container=$container",
        )

        val packageManager = context.packageManager
        val superException = lazy { CannotResolvePermissionException(permission) }.value

        // An unknown permission makes getPermissionInfo throw. That error is rethrown as
        // CannotResolvePermissionException with the original as its cause, before any policy call
        // is made.
        val permissionInfo =
            runCatching { packageManager.getPermissionInfo(permission, 0) }.getOrElse {
                throw superException.initCause(it)
            }

        Logger.instance.debug(
            tag = LOG_TAG,
            message = "[grantPermission] permissionInfo=${permissionInfo.toLogString()}",
        )

        val devicePolicyManager = AdminReceiver.getDevicePolicyManager(context)
        val admin = AdminReceiver.getAdminComponent(context)

        // setPermissionGrantState returns false if the state could not be set, and that boolean
        // goes to requireOrThrow with CannotGrantPermissionForAppException as the error to raise.
        devicePolicyManager
            .setPermissionGrantState(
                admin,
                uid,
                permission,
                DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED,
            ).requireOrThrow { CannotGrantPermissionForAppException(uid, permission) }
    }

    private fun PermissionInfo.toLogString(): String =
        buildString {
            append("PermissionInfo(")
            append("name=$name")
            // From Android P the base protection type is read from protection. Before that it is
            // protectionLevel masked with 0xf, which keeps only the low four bits that hold the
            // base type.
            append(
                ", protection=${
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) protection else protectionLevel and 0xf
                }",
            )
            append(')')
        }

    override fun getGrantedPermissions(
        uid: String,
        container: Boolean,
    ): List<String> =
        listRequestedPermissions(uid).filter { permission ->
            val policyState =
                AdminReceiver.getDevicePolicyManager(context)
                    .getPermissionGrantState(AdminReceiver.getAdminComponent(context), uid, permission)
            policyState == DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED
        }

    private fun listRequestedPermissions(uid: String): List<String> {
        val requestedPermissions =
            context.packageManager
                .getPackageInfo(uid, PackageManager.GET_PERMISSIONS)
                .requestedPermissions
        // requestedPermissions is null when the app requests none, and it becomes an empty list,
        // so both list methods then return empty.
        return requestedPermissions?.toList().orEmpty()
    }

    override fun getDeclaredPermissions(
        uid: String,
        container: Boolean,
    ): List<String> = listRequestedPermissions(uid)

    private companion object {
        @Suppress("ObjectPropertyName")
        const val LOG_TAG = "MarshmallowAppPermissionSupervisor"
    }
}
