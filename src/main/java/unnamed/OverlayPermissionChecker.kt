/*
 * Checks and requests the draw-over-other-apps permission. When it is missing, the presenter asks
 * for it and the permission is checked again afterwards.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.provider.Settings
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.log.domain.logger.Logger

class OverlayPermissionChecker(

    private val logger: Logger,
    private val context: Context,
    private val monitorInfo: MonitorInfo,
    private val presenter: GrayScreenPresenter
) : OverlayPermissionPolicy {

    override suspend fun requestPermission() {
        logger.writeLine("Grant 'Overlay' permission")

        // Releases below API 23 throw, since Settings.canDrawOverlays does not exist there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw UnsupportedOperationException("Requires Android API ${Build.VERSION_CODES.M}")
        }

        if (hasOverlayPermission()) {
            return
        }

        // A non-null result is an error from the request flow and is rethrown unchanged.
        val error = presenter.requestOverlayPermission()
        if (error != null) {
            throw error
        }

        // This recheck catches a screen that was closed without granting the permission.
        if (!hasOverlayPermission()) {
            throw IllegalStateException("User has not granted 'Overlay' permission")
        }
    }

    override fun hasOverlayPermission(): Boolean {
        // Below API 29, or when monitorInfo is closed, the permission counts as granted without
        // asking the system.
        val requiresPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !monitorInfo.isClosed

        return if (requiresPermission) {
            Settings.canDrawOverlays(context)
        } else {
            true
        }
    }

}
