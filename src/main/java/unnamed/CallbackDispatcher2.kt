/*
 * Builds the request for background location access on behalf of a DevicePermissionHandler target.
 * Below Android 12 (S) it returns no intent and no permissions. From S onward it asks for
 * ACCESS_BACKGROUND_LOCATION directly only when fine and coarse location are both granted and
 * shouldShowRationale is true for it. Otherwise it returns an intent to the app's details settings
 * screen. The first element of the Pair is the Intent to launch, or null; the second is the
 * permission names to request.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * Реализует несколько колбэков для объекта [target]; в [invoke] ветка выбирается по [switchId].
 * (Built here: the background location request; invoke and the other callbacks wait in CallbackDispatcher2.2.kt.)
 */
class CallbackDispatcher2(val target: Any, val switchId: Int) : PermissionAction {
    override fun getPermissionRequest(activity: Activity): Pair<Intent?, Array<String>> =
        (this.target as DevicePermissionHandler).run {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                Pair(null, arrayOf<String>())
            } else {
                var isPreciseFineLocationGranted =
                    ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    ) == PackageManager.PERMISSION_GRANTED
                val isPreciseCoarseLocationGranted =
                    ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    ) == PackageManager.PERMISSION_GRANTED
                val shouldShowRationale =
                    activity.shouldShowRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                when {
                    isPreciseFineLocationGranted && isPreciseCoarseLocationGranted && shouldShowRationale -> {
                        Pair(
                            null,
                            arrayOf(
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                            ),
                        )
                    }

                    else -> {
                        // Any other combination, such as fine location granted but coarse denied,
                        // sends the user to the system settings page for this package, with no
                        // permissions to request.
                        Pair(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.packageName),
                            ),
                            arrayOf<String>(),
                        )
                    }
                }
            }
        }
}
