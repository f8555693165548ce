/*
 * Supplies the Knox EnterpriseDeviceManager for a context and returns null instead of propagating
 * when getInstance throws.
 */
package unnamed

import android.app.AppOpsManager
import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager

internal class MdmDependencyProvider(
    private val context: Context,
) : DependencyProvider {
    /**
     * There is no caching: getInstance runs again on each call.
     */
    override fun getEnterpriseDeviceManager(): EnterpriseDeviceManager? =
        runCatching { EnterpriseDeviceManager.getInstance(context) }.getOrNull()

    init {
        val unsafeCheckOp: (AppOpsManager, String, Int, String) -> Int = AppOpsManager::unsafeCheckOpNoThrow
        val checkOp: (AppOpsManager, String, Int, String) -> Int = AppOpsManager::checkOpNoThrow
    }
}
