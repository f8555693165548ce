package unnamed

import android.Manifest
import android.content.pm.PackageManager

/**
 * The permission a set-up option needs (the camera, for QR codes) and its grant state
 * (PackageManager.PERMISSION_*).
 */
data class RequiredPermissionState(
    val permission: String = Manifest.permission.CAMERA,
    val state: Int = PackageManager.PERMISSION_DENIED,
)
