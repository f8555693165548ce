/*
 * Callable that switches the GPS provider on or off through secure settings via the repository's
 * context.
 */
package unnamed

import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import java.util.concurrent.Callable

class GpsProviderToggleTask(private val owner: LocationStateRepository, private val enabled: Boolean) : Callable<Unit> {

    override fun call() {
      // Reads the platform API level (DeviceInfo.resetPasscode changes nothing); the version is
      // compared next.
      owner.deviceInfo.resetPasscode()
      Build.VERSION.SDK_INT.let {
        // On API 29 and above it throws before writing, so nothing changes.
        if (it >= 29) throw UnsupportedOperationException("This api is not available since Android 10")
        Settings.Secure.setLocationProviderEnabled(owner.context.contentResolver, LocationManager.GPS_PROVIDER, enabled)
      }
    }
}
