package unnamed

import android.content.Context
import android.os.PowerManager
import android.telephony.TelephonyManager

/**
 * The module that hands the application context to the components built on it.
 */
interface ContextModule2 {
    fun getContext(): Context

    /** The app's internal files directory (the user agreement component's file provider). */
    fun getFile(): java.io.File = getContext().filesDir

    /** The platform's telephony service, as the telephony component reads it. */
    fun telephonyManager(): TelephonyManager =
        getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /** The platform's power service (AppComponent's wake lock policy). */
    fun getPowerManager(): PowerManager = getContext().getSystemService(Context.POWER_SERVICE) as PowerManager
}
