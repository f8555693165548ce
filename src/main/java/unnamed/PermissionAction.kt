package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** A permission's request from the permissions tab: the settings screen that grants it, or the runtime permissions to ask for. */
interface PermissionAction {
    fun getPermissionRequest(activity: Activity): Pair<Intent?, Array<String>>
}

/** A permission's own check of whether it is granted. */
fun interface PermissionPresenter {
    fun isGranted(activity: Activity): Boolean
}

/**
 * The request of one permission: nothing while [check] reports it granted; the special permissions
 * open their settings screen for this app, the others are asked for at runtime.
 */
class PermissionRequest(
    private val signature: String,
    private val check: PermissionPresenter,
    /** The runtime request of a permission with its own rule (fine and background location: CallbackDispatcher, CallbackDispatcher2). */
    private val runtimeRequest: PermissionAction? = null,
) : PermissionAction {

    override fun getPermissionRequest(activity: Activity): Pair<Intent?, Array<String>> {
        if (check.isGranted(activity)) {
            return Pair(null, arrayOf())
        }
        val settingsAction = when (signature) {
            Manifest.permission.SYSTEM_ALERT_WINDOW -> Settings.ACTION_MANAGE_OVERLAY_PERMISSION
            Manifest.permission.MANAGE_EXTERNAL_STORAGE -> Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
            Manifest.permission.WRITE_SETTINGS -> Settings.ACTION_MANAGE_WRITE_SETTINGS
            Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS -> Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            else -> return runtimeRequest?.getPermissionRequest(activity) ?: Pair(null, arrayOf(signature))
        }
        return Pair(Intent(settingsAction).setData(Uri.parse("package:${activity.packageName}")), arrayOf())
    }
}
