/*
 * Looks up the package that handles the system set-new-password intent.
 */
package unnamed

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent

class DevicePasswordPackageResolver(
    private val context: Context
) : PasswordPackageResolver {
    override fun getPasswordResetPackage(): String? {
        val intent = Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // When no activity can handle the intent, the resolution is null and so is the returned
        // package name.
        val resolveInfo = intent.resolveActivity(context.packageManager)
        return resolveInfo?.packageName
    }
}
