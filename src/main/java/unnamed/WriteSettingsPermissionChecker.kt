/*
 * Checks and requests the Modify System Settings permission. The check reports true below API 23
 * and false if the query throws. The ensure call asks the presenter to request the grant, then
 * checks again and throws if it is still missing.
 */
package unnamed

import android.content.Context
import android.provider.Settings

internal class WriteSettingsPermissionChecker(
    private val context: Context,
    private val presenter: GrayScreenPresenter
) : SystemSettingsPermissionPolicy {

    override fun hasWriteSettingsPermission(): Boolean {
        // runCatching turns any exception from the query into false, so callers never see it
        // throw.
        return runCatching {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                Settings.System.canWrite(context)
            } else {
                true
            }
        }.getOrDefault(false)
    }

    override suspend fun ensureWriteSettingsPermission() {
        // Below API 23 there is no grant to request, so this fails at once instead of reporting
        // success.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            throw UnsupportedOperationException("Requires Android API 23")
        }
        presenter.requestWriteSettingsPermission()
        // This check reads the state only after the presenter's request returns. Throwing here
        // tells the caller the user declined.
        if (!hasWriteSettingsPermission()) {
            throw IllegalStateException("User has not granted 'Modify System Settings' permission")
        }
    }
}
