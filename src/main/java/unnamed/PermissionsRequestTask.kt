package unnamed

import java.util.concurrent.Callable

/**
 * One pass of the background permission check: counts the permissions not granted, saves the count
 * (the monitor screen's badge) and keeps the permissions notice while any is missing. Returns the count.
 */
class PermissionsRequestTask(
    private val policy: UserDependedPermissionsPolicyImpl,
    private val permissions: List<PermissionSignature>,
) : Callable<Int> {

    override fun call(): Int {
        val denied = permissions.count {
            policy.checkPermissionContractProvider.getPermissionHandler(it).check(policy.context) != PermissionState.GRANTED
        }
        policy.permissionRepository.state = denied
        if (denied == 0) {
            policy.notificationPresenter.clearPending()
        } else {
            policy.notificationPresenter.dismissAll()
        }
        return denied
    }
}
