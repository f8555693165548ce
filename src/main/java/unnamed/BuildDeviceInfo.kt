/*
 * Serves device and OS details by reading Build, Build.VERSION, Settings and NotificationManager
 * each time a member is accessed, so values reflect the current system state and nothing is
 * cached. Most string getters turn a null Build field into "unknown". The context is used only for
 * the device name and the Do Not Disturb state.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.text.SimpleDateFormat
import java.util.Locale
import ru.nortezo.mcc.info.domain.DeviceInfo

internal class BuildDeviceInfo(private val context: Context) : DeviceInfo {

    override val tags get() = Build.TAGS ?: "unknown"

    override fun readFingerprint() {
        Build.FINGERPRINT
    }

    override val buildType get() = Build.TYPE ?: "unknown"

    override val manufacturer get() = Build.MANUFACTURER ?: "unknown"

    // UTC offset such as "+03:00"
    override val timeZone get() = SimpleDateFormat(
        /* pattern = */ "Z",
        /* locale = */ Locale.getDefault()
    )
        .format(System.currentTimeMillis())
        .let { timeZoneString -> StringBuilder(timeZoneString) }
        .run {
            // Pattern "Z" yields an offset such as "+0300" or "-0500". Inserting ':' at index 3,
            // after the sign and the hours, gives "+03:00" or "-05:00".
            insert(3, ":")
            toString()
        }

    override val board get() = Build.BOARD ?: "unknown"

    override val display get() = Build.DISPLAY ?: "unknown"

    override val locale get() = Locale.getDefault().toString()

    override val buildId get() = Build.ID ?: "unknown"

    override val user get() = Build.USER ?: "unknown"

    override val device get() = Build.DEVICE ?: "unknown"

    override val product get() = Build.PRODUCT ?: "unknown"

    override val hardware get() = Build.HARDWARE ?: "unknown"

    override val brand get() = Build.BRAND ?: "unknown"

    override val model get() = Build.MODEL ?: "unknown"

    override fun readRelease() {
        Build.VERSION.RELEASE
    }

    override fun readCodename() {
        Build.VERSION.CODENAME
    }

    override val deviceName: String?
        get() = context.applicationContext
            .contentResolver
            .run {
                when {
                    // From API 25 the global device_name is read. Older releases use the secure
                    // bluetooth_name instead, and either may be null when the setting is absent.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 -> Settings.Global.getString(this, "device_name")
                    else -> Settings.Secure.getString(this, "bluetooth_name")
                }
            }

    override val osVersion: String
        get() {
            readRelease()
            return "Android " + Build.VERSION.RELEASE
        }

    override val securityPatch: String
        @SuppressLint("InlinedApi")
        get() = runCatching {
            Build.VERSION.SECURITY_PATCH ?: "unknown"
        }.getOrDefault("unknown")

    override val supportedAbis: List<String> get() = Build.SUPPORTED_ABIS.toList()

    override val isDoNotDisturbEnabled get() = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> context.getSystemService(
            /* serviceClass = */ NotificationManager::class.java
        )

        else -> null
    }?.currentInterruptionFilter?.let {
        // This is true only for a known filter other than ALL, for example PRIORITY or NONE. Below
        // API 23, or when no service is returned, the chain is null and the result is false.
        it != NotificationManager.INTERRUPTION_FILTER_ALL && it != NotificationManager.INTERRUPTION_FILTER_UNKNOWN
    } == true

    override val radioVersion get() = Build.getRadioVersion() ?: "unknown"

    override val host get() = Build.HOST ?: "unknown"

    override val incremental: String get() = Build.VERSION.INCREMENTAL

    override fun resetPasscode() {}

    /** Every member reads Build or Settings when asked: nothing is kept, so nothing is reloaded. */
    override fun refresh() {}

    override fun getSdkVersion(): Int = Build.VERSION.SDK_INT

    companion object
}
