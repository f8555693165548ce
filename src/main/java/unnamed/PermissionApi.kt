package unnamed

import ru.nortezo.mcc.log.domain.logger.Logger

/** Grants this app's runtime permissions without asking the user: owner API (PermissionGranter) or Knox (KnoxAppPermissionGranter). */
interface PermissionApi {
    fun grantPermissions(permissions: List<String>, logger: Logger)

    fun isPermissionGranted(permission: String): Boolean
}
