/*
 * Works out which runtime permissions the app needs from the Android version and the monitor's
 * closed, paused and connected flags. It then obtains them either silently through two
 * PermissionApi instances or interactively through the gray-screen presenter. Every grant check in
 * both flows goes through the owner API's isPermissionGranted via hasAllPermissions. The
 * interactive requests throw the presenter's error, or an IllegalStateException when a re-check
 * still finds a permission missing.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.log.domain.logger.Logger

internal class PermissionHandlerImpl(
    private val ownerPermissionApi: PermissionApi,
    private val knoxPermissionApi: PermissionApi,
    private val monitorInfo: MonitorInfo,
    private val deviceInfo: DeviceInfo,
    private val presenter: GrayScreenPresenter
) : PermissionsPolicy {
    companion object {
        /**
         * Used on Tiramisu and later; unlike the other sets it has no external-storage permissions
         * and adds POST_NOTIFICATIONS.
         */
        private val PHONE_PERMISSIONS = listOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.CAMERA,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.POST_NOTIFICATIONS
        )

        /**
         * Base set below Q; from Q up to below Tiramisu, LEGACY_PERMISSIONS replaces it.
         */
        private val STORAGE_PERMISSIONS = listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.CAMERA
        )

        private val LEGACY_PERMISSIONS = STORAGE_PERMISSIONS + listOf(Manifest.permission.PROCESS_OUTGOING_CALLS)


        private val LOCATION_PERMISSIONS = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )

        /**
         * Kept apart from foreground location so that it can be requested in its own step after
         * foreground access is held.
         */
        private val BACKGROUND_LOCATION_PERMISSIONS = listOf(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
    }


    /**
     * Foreground location is settled before background, because Android grants background location
     * only once foreground access is held. Each step is skipped when hasAllPermissions already
     * passes.
     */
    override suspend fun requestLocationPermissions(logger: Logger) {
        logger.writeLine("Request location permissions")
        if (hasAllPermissions(LOCATION_PERMISSIONS, logger).not()) {
            // A non-null result from the presenter is an error and is thrown unchanged; the
            // re-check below then covers a denial that came back without an error.
            presenter.requestPermissions(LOCATION_PERMISSIONS)?.let { throw it }
            if (hasAllPermissions(LOCATION_PERMISSIONS, logger).not())
                throw IllegalStateException("Location permissions not granted")
        }

        if (hasAllPermissions(BACKGROUND_LOCATION_PERMISSIONS, logger).not()) {
            presenter.requestBackgroundPermissions(BACKGROUND_LOCATION_PERMISSIONS)?.let { throw it }
            if (hasAllPermissions(BACKGROUND_LOCATION_PERMISSIONS, logger).not())
                throw IllegalStateException("Location background permissions not granted")
        }
    }

    override suspend fun requestPermissions(logger: Logger) {
        logger.writeLine("Request default permissions")

        val permissionsToRequest = getDefaultPermissions()
        // The presenter gets the list, a check that yields null when all defaults are held or an
        // exception otherwise, and a handler that rethrows any non-null error it is given.
        presenter.requestPermissionsAndWait(
            permissionsToRequest,
            { performPermissionsCheck(logger) },
            { error -> if (error != null) throw error }
        )
    }

    override suspend fun checkPermissions(logger: Logger) {
        logger.writeLine("Grant default permissions")

        val permissionsToRequest = getDefaultPermissions()

        // If the owner API succeeds, Knox is never tried. If it fails, both onFailure blocks run
        // in order on the same result: first the failure is logged, then Knox is tried. Knox's
        // getOrThrow rethrows its own exception out of checkPermissions, so when both fail only
        // the Knox error propagates.
        runCatching { ownerPermissionApi.grantPermissions(permissionsToRequest, logger) }
            .onSuccess { logger.writeLine("Permissions granted via Device Owner API") }
            .onFailure {
                LogUtils.logWithThrowable("WARNING: Failed to grant permissions via Device Owner API: ", it, logger)
            }
            .onFailure { deviceOwnerException ->
                runCatching {
                    knoxPermissionApi.grantPermissions(permissionsToRequest, logger)
                }.onSuccess { logger.writeLine("Permissions granted via Knox API") }
                    .onFailure { LogUtils.logWithThrowable("WARNING: Failed to grant permissions via Knox API: ", it, logger) }
                    .getOrThrow()
            }
    }

    private fun performPermissionsCheck(logger: Logger): Throwable? {
        return if (hasAllPermissions(getDefaultPermissions(), logger)) null
        else IllegalStateException("Default permissions not granted")
    }

    /**
     * Stops at the first missing permission and logs only that one; an empty list counts as fully
     * granted.
     */
    private fun hasAllPermissions(permissionsList: List<String>, logger: Logger): Boolean {
        permissionsList.forEach {
            if (ownerPermissionApi.isPermissionGranted(it).not()) {
                logger.writeLine("Permission $it not granted")
                return false
            }
        }
        return true
    }

    @SuppressLint("NewApi")
    fun getDefaultPermissions(): List<String> {
        val closedAndAutonomous = monitorInfo.isPaused && monitorInfo.isConnected.not()
        val closedOrAutonomous = monitorInfo.isClosed || monitorInfo.isPaused
        // Branches are tried top down. Example: on SDK 30, with the monitor neither closed nor
        // paused, both flags are false. The S branch fails on the version and the next branch
        // fails on closedAndAutonomous, so the Q branch returns LEGACY plus foreground and
        // background location. The same state on SDK 31 returns LEGACY_PERMISSIONS alone.
        val permissionsToRequest = when {

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (closedOrAutonomous.not() || closedAndAutonomous) -> {
                PHONE_PERMISSIONS
            }

            // Reached only when the monitor is closed or paused but not paused-and-disconnected,
            // for example closed with isPaused false.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                PHONE_PERMISSIONS + LOCATION_PERMISSIONS + BACKGROUND_LOCATION_PERMISSIONS
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && closedOrAutonomous.not() -> {
                LEGACY_PERMISSIONS
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && closedAndAutonomous -> {
                LEGACY_PERMISSIONS
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                LEGACY_PERMISSIONS + LOCATION_PERMISSIONS + BACKGROUND_LOCATION_PERMISSIONS
            }

            // Below Q, paused-and-disconnected drops location entirely; any other state adds
            // foreground location but never background.
            closedAndAutonomous -> {
                STORAGE_PERMISSIONS
            }

            else -> {
                STORAGE_PERMISSIONS + LOCATION_PERMISSIONS
            }
        }
        return permissionsToRequest
    }

    /**
     * When background location is missing, opens the location settings screen and re-checks once
     * openScreen returns, throwing if it is still not granted.
     */
    override suspend fun openApplicationSettingsWithLocationRationale(logger: Logger) {
        logger.writeLine("[openApplicationSettings]")
        if (hasAllPermissions(BACKGROUND_LOCATION_PERMISSIONS, logger)) {
            logger.writeLine("[openApplicationSettings] Location background permissions already granted")
        } else {
            presenter.openScreen(GrayScreenPresenter.PresenterScreen.LOCATION_SETTINGS)
            if (hasAllPermissions(BACKGROUND_LOCATION_PERMISSIONS, logger)) {
                return
            } else {
                throw IllegalStateException("Location background permissions not granted")
            }
        }
    }
}
