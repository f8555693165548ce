/*
 * Grants and checks this app's own runtime permissions through the Knox application policy. Both
 * methods first require Knox support and otherwise throw UnsupportedOperationException, and each
 * fetches the enterprise device manager afresh.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.AppIdentity
import com.samsung.android.knox.EnterpriseDeviceManager
import ru.nortezo.mcc.log.domain.logger.Logger

/**
 * Предоставляет разрешения приложению через Knox API
 */
class KnoxAppPermissionGranter(
    private val context: Context,
    private val knoxInfo: KnoxInfo,
) : PermissionApi {

    override fun grantPermissions(permissions: List<String>, logger: Logger) {
        logger.writeLine("Grant permissions (Knox API)")
        if (!knoxInfo.isKnoxSupported) throw UnsupportedOperationException("Requires Knox API")

        val edm = EnterpriseDeviceManager.getInstance(context)
        val appPolicy = edm.applicationPolicy
        val result = appPolicy.applyRuntimePermissions(
            AppIdentity(context.packageName, null),
            permissions,
            1
        )
        // Any nonzero result is treated as failure and surfaced as an exception carrying that
        // code.
        if (result != 0) throw IllegalStateException("Application policy error code: $result")
    }

    override fun isPermissionGranted(permission: String): Boolean {
        if (!knoxInfo.isKnoxSupported) throw UnsupportedOperationException("Requires Knox API")
        val edm = EnterpriseDeviceManager.getInstance(context)
        val appPolicy = edm.applicationPolicy
        val permissions = appPolicy.getRuntimePermissions(
            context.packageName,
            1
        )
        // Exact string match against the permission list Knox returns for this package.
        return permissions.contains(permission)
    }
}
