package unnamed

import io.reactivex.rxjava3.core.Observable

/**
 * The permissions the monitor needs from the user, and the count of those still denied (the
 * monitor screen's badge on the permissions tab).
 */
interface PermissionRepository {
    var state: Int
    val stateObservable: Observable<Int>
    fun getRequiredPermissions(): List<PermissionSignature>
}
