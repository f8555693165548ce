package unnamed

import ru.nortezo.mcc.log.domain.logger.Logger

/**
 * The runtime permissions the set-up needs: the check throws when one is missing, the request
 * throws when one is refused.
 */
interface PermissionsPolicy {
    suspend fun checkPermissions(logger: Logger)

    suspend fun requestPermissions(logger: Logger)
}
