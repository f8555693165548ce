package unnamed

import android.content.Context

/** Reports the state of one permission. */
fun interface PermissionHandler {
    fun check(context: Context): PermissionState
}

/** Gives the handler that reports a permission's state. */
interface CheckPermissionContractProvider {
    fun getPermissionHandler(permission: PermissionSignature): PermissionHandler
}

/** The permissions the user is to grant (the permission repository's list). */
interface GetUserDependedPermissionsUseCase {
    fun getItems(): List<PermissionSignature>
}

/** Starts the background check of the user's permissions after the given delay. */
interface StartUserDependedPermissionsPollingUseCase {
    fun applyPermissionsDelay(initialDelaySeconds: Long)
}

/** Stops the background check of the user's permissions. */
interface StopUserDependedPermissionsPollingUseCase {
    fun stop()
}
