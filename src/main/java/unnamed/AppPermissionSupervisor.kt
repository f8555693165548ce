/*
 * Reads and grants Android runtime permissions for an app through the Samsung Knox
 * ApplicationPolicy. Each call chooses either the device-wide policy or the policy of the Knox
 * container whose id is held in knoxInfo. Every public method resolves the policy anew through
 * getApplicationPolicy, so no policy object is kept between calls. Granting turns a nonzero result
 * code into CannotGrantPermissionForAppException.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.AppIdentity
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.application.ApplicationPolicy
import ru.nortezo.mcc.applications.model.exception.CannotGrantPermissionForAppException

class AppPermissionSupervisor(
    private val context: Context,
    private val knoxInfo: KnoxInfo
) : AppPermissionSupervisorApi {

    override fun getGrantedPermissions(uid: String, container: Boolean): List<String> {
        return getApplicationPolicy(container).getRuntimePermissions(uid, ApplicationPolicy.PERMISSION_POLICY_STATE_GRANT)
    }

    override fun grantPermission(permission: String, uid: String, container: Boolean) {
        LogDispatcher.instance.debug(TAG, "[grantPermission] permission=$permission, uid=$uid, container=$container")

        // applyRuntimePermissions reports success as 0. Any other value makes requireOrThrow throw
        // the exception built by the lambda, which carries the uid and the permission.
        AppUtils.requireOrThrow(getApplicationPolicy(container).applyRuntimePermissions(
            AppIdentity(uid, null),
            listOf(permission),
            ApplicationPolicy.PERMISSION_POLICY_STATE_GRANT
        ) == 0) {
            CannotGrantPermissionForAppException(uid, permission)
        }
    }

    override fun getDeclaredPermissions(uid: String, container: Boolean): List<String> {
        // Declared permissions are the grant, deny and default lists joined in that order, so the
        // policy is resolved three times. A name that appears in more than one list is kept more
        // than once.
        return getApplicationPolicy(container).getRuntimePermissions(uid, ApplicationPolicy.PERMISSION_POLICY_STATE_GRANT) +
            getApplicationPolicy(container).getRuntimePermissions(uid, ApplicationPolicy.PERMISSION_POLICY_STATE_DENY) +
            getApplicationPolicy(container).getRuntimePermissions(uid, ApplicationPolicy.PERMISSION_POLICY_STATE_DEFAULT)
    }

    private fun getApplicationPolicy(container: Boolean): ApplicationPolicy {
        return if (container) {
            // The container is looked up on every call using knoxInfo.containerId, so a changed
            // container id takes effect on the next call.
            EnterpriseKnoxManager.getInstance(context).getKnoxContainerManager(knoxInfo.containerId).applicationPolicy
        } else {
            EnterpriseDeviceManager.getInstance(context).applicationPolicy
        }
    }

    companion object {
        private const val TAG = "KnoxAppPermissionSupervisor"
    }
}
