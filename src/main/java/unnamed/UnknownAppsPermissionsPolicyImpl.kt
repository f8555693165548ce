/*
 * Makes sure this app may install packages from unknown sources, asking the user when needed. On
 * API 26 and above it lifts the unknown sources user restriction if it is set and checks
 * canRequestPackageInstalls. If that isn't granted, it waits on the presenter for the user and
 * checks again. It puts the restriction back before throwing its own errors, and a requesting
 * error takes priority over a refusal.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.UserManager
import ru.nortezo.mcc.AdminReceiver

internal class UnknownAppsPermissionsPolicyImpl(
    private val context: Context,
    private val presenter: GrayScreenPresenter
) : UnknownAppsPermissionsPolicy {

    override suspend operator fun invoke() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return // requesting permission is not available pre API 26
        }
        val wasUnknownSourcesRestricted = (context.getSystemService(Context.USER_SERVICE) as UserManager)
            .hasUserRestriction(UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES)
        // The restriction is lifted for the request and restored below only if it was set before
        // this call.
        if (wasUnknownSourcesRestricted) {
            setUnknownSourcesRestricted(false)
        }
        var hasUnknownSourcesPermission = context.packageManager.canRequestPackageInstalls()
        var permissionRequestingError: Throwable? = null

        if (!hasUnknownSourcesPermission) {
            // The presenter returns its error instead of throwing it, and the error is held until
            // the restriction is restored.
            permissionRequestingError = presenter.waitForUnknownSourcesPermission()

            hasUnknownSourcesPermission = context.packageManager.canRequestPackageInstalls()
        }
        if (wasUnknownSourcesRestricted) {
            setUnknownSourcesRestricted(true)
        }
        // For example, with the restriction set and the user refusing: the restriction is lifted,
        // the check fails, the presenter returns null, the restriction is re-added, and the
        // IllegalStateException below is thrown.
        permissionRequestingError?.let {
            throw it
        }
        if (!hasUnknownSourcesPermission) {
            throw IllegalStateException("User has not granted 'Unknown Apps' permission")
        }
    }

    private fun setUnknownSourcesRestricted(enabled: Boolean) {
        // true picks addUserRestriction to set the restriction, and false picks
        // clearUserRestriction to lift it, both on the device policy manager.
        val changeUnknownSourcesRestrictionState: (ComponentName, String) -> Unit = if (enabled) {
            AdminReceiver.getDevicePolicyManager(context)::addUserRestriction
        } else {
            AdminReceiver.getDevicePolicyManager(context)::clearUserRestriction
        }
        try {
            Logger.verbose(
                "UnknownAppsPermissionsPolicyImpl",
                "changeUnknownSourcesRestrictionStateEnabled enabled=$enabled"
            )
            changeUnknownSourcesRestrictionState(
                AdminReceiver.getAdminComponent(context),
                UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES
            )
        } catch (t: Throwable) {
            // Failures are only logged, so the caller continues as if the change had applied.
            Logger.verbose(
                "UnknownAppsPermissionsPolicyImpl",
                "changeUnknownSourcesRestrictionStateEnabled enabled=$enabled failed: $t"
            )
        }
    }

    companion object
}
