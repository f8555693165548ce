package unnamed

import ru.nortezo.mcc.log.domain.logger.Logger

/**
 * The runtime permissions the set-up needs: the check throws when one is missing, the request
 * throws when one is refused.
 */
interface PermissionsPolicy {
    suspend fun checkPermissions(logger: Logger)

    suspend fun requestPermissions(logger: Logger)

    /** Android 12+: foreground, then background location; throws when refused. */
    suspend fun requestLocationPermissions(logger: Logger)

    /** A repeated attempt: the app's location settings with the rationale; throws while background location is refused. */
    suspend fun openApplicationSettingsWithLocationRationale(logger: Logger)
}
