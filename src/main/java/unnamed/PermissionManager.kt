/*
 * Maps a permission signature to a PermissionHandler that works out that permission's current
 * state from a Context. Ordinary runtime permissions go through checkSelfPermission, while battery
 * optimization exemption, overlays, writing system settings and all-files access are each read
 * from their own system API. Each of those four special checks reports GRANTED on Android versions
 * older than the API it relies on, and boolean answers become GRANTED or DENIED through
 * toPermissionState. knoxInfo is read only by the overlay check.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.provider.Settings
import ru.nortezo.mcc.info.domain.DeviceInfo

//Класс, получающий статус разрешений
class PermissionManager(
    private val knoxInfo: KnoxInfo,
    private val deviceInfo: DeviceInfo
) : CheckPermissionContractProvider {

    /**
     * Helpers shared by the handlers; overlayPermissionState takes the PermissionManager as a
     * parameter because it needs that instance's knoxInfo.
     */
    companion object {
        fun checkPermissionState(permission: String, context: Context): PermissionState {
            val grantResult = context.checkSelfPermission(permission)
            // Any grant result other than the two standard constants maps to DEFAULT instead of
            // throwing.
            return when (grantResult) {
                PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
                PackageManager.PERMISSION_DENIED -> PermissionState.DENIED
                else -> PermissionState.DEFAULT
            }
        }

        // Checks whether app is excluded from battery optimization
        fun batteryOptimizationState(context: Context): PermissionState {
            // isIgnoringBatteryOptimizations exists only from API 23, so older versions report
            // GRANTED without asking the system.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                PermissionState.GRANTED
            else {
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                // Asks about this app's own package, so true means the app itself is exempt and
                // yields GRANTED.
                val isExcluded = powerManager.isIgnoringBatteryOptimizations(context.packageName)
                isExcluded.toPermissionState()
            }
        }

        // Checks whether app can draw overlays; only checked on Android 10+ when Knox is available
        fun overlayPermissionState(
            pm: PermissionManager,
            context: Context
        ): PermissionState =
                when {
                    // Example: a device without Knox on Android 12 falls through to the else
                    // branch and gets GRANTED, so DENIED can come only from canDrawOverlays on a
                    // Knox device running Android 10 or later.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> PermissionState.GRANTED
                    pm.knoxInfo.isKnoxAvailable() -> Settings.canDrawOverlays(context).toPermissionState()
                    else -> PermissionState.GRANTED
                }

        // Checks whether app can modify system settings
        fun writeSettingsState(context: Context): PermissionState =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) PermissionState.GRANTED
            else Settings.System.canWrite(context).toPermissionState()

        // Checks whether app has all files access
        fun allFilesAccessState(context: Context): PermissionState {
            // isExternalStorageManager exists only from API 30, so earlier versions report
            // GRANTED.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) PermissionState.GRANTED
            else {
                val permissionState = Environment.isExternalStorageManager()
                permissionState.toPermissionState()
            }
        }

        // Converts boolean result state to PermissionState.GRANTED or PermissionState.DENIED
        fun Boolean.toPermissionState(): PermissionState =
            when (this) {
                true -> PermissionState.GRANTED
                false -> PermissionState.DENIED
            }
    }

    // Returns the handler that reports the state of the given permission
    override fun getPermissionHandler(permission: PermissionSignature): PermissionHandler {
        // Matches the exact signature string, and any permission not listed falls to
        // checkPermissionState. Each call builds a new handler, and no state is computed until
        // that handler runs with a Context.
        val signature = permission.signature
        return when (signature) {
            "android.permission.WRITE_SETTINGS" -> PermissionHandler { writeSettingsState(it) }

            "android.permission.ACCESS_FINE_LOCATION" -> PermissionHandler {
                // The explicitly listed runtime permissions go through ContextCompat and can yield
                // only GRANTED or DENIED, never the DEFAULT that the fallback branch can return.
                isPermissionGranted(it, "android.permission.ACCESS_FINE_LOCATION").toPermissionState()
            }

            "android.permission.MANAGE_EXTERNAL_STORAGE" -> PermissionHandler { allFilesAccessState(it) }

            "android.permission.SYSTEM_ALERT_WINDOW" -> PermissionHandler {
                // this is the enclosing PermissionManager, passed so the helper can read knoxInfo.
                overlayPermissionState(this, it)
            }

            "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS" -> PermissionHandler {
                batteryOptimizationState(it)
            }

            "android.permission.READ_PHONE_STATE" -> PermissionHandler {
                isPermissionGranted(it, "android.permission.READ_PHONE_STATE").toPermissionState()
            }

            "android.permission.ACCESS_BACKGROUND_LOCATION" -> PermissionHandler {
                // Checked on its own; the handler does not combine this result with
                // ACCESS_FINE_LOCATION.
                isPermissionGranted(it, "android.permission.ACCESS_BACKGROUND_LOCATION").toPermissionState()
            }

            else -> PermissionHandler { checkPermissionState(signature, it) }
        }
    }

    /**
     * Goes through ContextCompat rather than Context.checkSelfPermission.
     */
    fun isPermissionGranted(
        context: Context,
        permission: String
    ): Boolean = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
