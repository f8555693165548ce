package unnamed

import android.app.AppOpsManager
import android.content.Context

internal class MdmDependencyProvider(
    context: Context,
) : DependencyProvider {
    init {
        // Both no-throw variants report a denied op as a mode instead of throwing.
        val unsafeCheckOp: (AppOpsManager, String, Int, String) -> Int = AppOpsManager::unsafeCheckOpNoThrow
        val checkOp: (AppOpsManager, String, Int, String) -> Int = AppOpsManager::checkOpNoThrow
    }
}
