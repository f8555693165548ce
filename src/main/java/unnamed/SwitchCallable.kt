/*
 * Switches location on or off when called, choosing the path by type. A type of 0 drives the GPS
 * provider through the Knox location policy. Any other value delegates to
 * LocationControllerImpl.applyLocationEnabled and returns its result. The target must match the
 * chosen path, or the cast fails.
 */
package unnamed

import android.os.Build

import java.util.concurrent.Callable

public class SwitchCallable(target: Any, value: Boolean, type: Int) : Callable<Any?> {

    private val target: Any = target
    private val value: Boolean = value
    private val type: Int = type

    public override fun call(): Any? {
        when (this.type) {
            0 -> {
                (this.target as KnoxLocationService).deviceInfo.requireReady()
                // This version check follows the readiness check, so readiness is still checked on
                // API 29 and later before this throws.
                if (Build.VERSION.SDK_INT >= 29) {
                    throw UnsupportedOperationException("This knox api is not available since Android 10")
                }
                val result = (this.target as KnoxLocationService).getLocationPolicy().setLocationProviderState("gps", this.value)
                AppUtils.requireOrThrow(result, GpsStateErrorFactory)
                return Unit
            }

            else -> {
                return LocationControllerImpl.applyLocationEnabled(this.target as LocationControllerImpl, this.value)
            }
        }
    }


}
