/*
 * Gathers hardware, telephony, network, storage, screen and security details for the
 * AdvancedDeviceInfo contract. Each value is a getter that recomputes on every read from the
 * injected system services. Most getters wrap their platform call in try/catch or runCatching, log
 * failures through Logger at ERROR level and return null, so a missing permission or unsupported
 * API gives an absent value instead of an exception. Serial lookups chain several sources ending
 * in the companion's readSerial, IMEI lookups share getImeiForSlot, and every operator getter
 * first requires a ready SIM.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.app.admin.SystemUpdateInfo
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.App
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo

/**
 * The HardwareIds suppression covers the hardware identifier reads throughout. Policy-backed
 * values go through devicePolicyManager and adminComponent, and several are further gated by
 * monitorInfo flags.
 */
@SuppressLint("HardwareIds")
class AdvancedDeviceInfoImpl(
    private val activityManager: ActivityManager,
    private val context: Context,
    private val deviceInfo: DeviceInfo,
    private val identifiersRepository: AuthPreferences,
    private val knoxInfo: KnoxInfo,
    private val monitorInfo: MonitorInfo,
    private val telephonyManager: TelephonyManager,
    private val wifiManager: WifiManager,
    private val windowManager: WindowManager
) : AdvancedDeviceInfo {

    /**
     * Used by serialNumber as its last fallback and by deviceSerial directly. It needs only a
     * Context, so it works without an instance.
     */
    companion object SerialReader {
        /**
         * Tries Build.getSerial first, which requires API 26 and READ_PHONE_STATE. Both
         * preconditions are thrown as exceptions so they reach the same recovery path as a
         * SecurityException from the call itself. On any failure it reads the ro.serialno property
         * through reflection on the hidden SystemProperties class, and if that also throws it
         * returns the deprecated Build.SERIAL. The result can still be null or blank; callers
         * decide how to treat that.
         */
        @SuppressLint("PrivateApi", "HardwareIds")
        fun readSerial(context: Context): String? {
            val result = runCatching {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    throw UnsupportedOperationException("Requires Android API 26")
                } else if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    throw IllegalStateException("Requires READ_PHONE_STATE permission")
                } else Build.getSerial()
            }

            return result.getOrElse {
                runCatching {
                    // The Class object is passed as receiver, but get is static, so invoke ignores
                    // the receiver.
                    val clazz = Class.forName("android.os.SystemProperties")
                    clazz.getMethod("get", String::class.java)
                        .invoke(clazz, "ro.serialno") as String
                }.getOrElse { Build.SERIAL }
            }
        }
    }

    /**
     * Prefixes the model with the manufacturer unless the two are equal ignoring case.
     * Manufacturer "Zebra Technologies" with model "TC700H" gives "Zebra Technologies TC700H",
     * while "alps" with model "ALPS" gives just "alps".
     */
    override val deviceModel: String
        get() {
            val model = deviceInfo.model
            var manufacturerName = deviceInfo.manufacturer

            if (!manufacturerName.equals(model, ignoreCase = true)) {
                manufacturerName += " $model"
            }

            return manufacturerName
        }

    override val serialNumberOrUnknown: String
        get() = serialNumber ?: "unknown"

    /**
     * Resolves the serial through a chain in which each step runs only if the previous one
     * produced nothing: the stored value in identifiersRepository, a reflective getSN call, the
     * knoxInfo serial, then readSerial. A blank stored value is not null, so it skips every
     * fallback and still ends as null. The final when turns null, blank and the literal "unknown"
     * into null, so null always means no usable serial.
     */
    override val serialNumber: String?
        get() {
            var serial: String? = identifiersRepository.getSerial()
            if (serial == null) {
                serial = runCatching {
                    val clzz = Class.forName("com.zoomsmart.util.SystemUtil")
                    // newInstance needs a no-argument constructor. Any failure here, including the
                    // class being absent, moves on to the knoxInfo branch.
                    clzz.getDeclaredMethod("getSN").invoke(clzz.newInstance()) as String
                }.getOrElse {
                    runCatching {
                        // Each rejected precondition is thrown rather than returned, so the outer
                        // getOrElse falls through to readSerial. The rejected cases are
                        // knoxVersion -1, API 30 or later, and version 26 and above without
                        // KNOX_INVENTORY. A null deviceSerial is treated the same way.
                        when {
                            knoxInfo.knoxVersion() == -1 ->
                                throw UnsupportedOperationException("Requires Knox API")
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                                throw UnsupportedOperationException("This API is not available since Android 11")
                            knoxInfo.knoxVersion() >= 26 &&
                                ContextCompat.checkSelfPermission(
                                    context,
                                    "com.samsung.android.knox.permission.KNOX_INVENTORY"
                                ) != PackageManager.PERMISSION_GRANTED ->
                                throw IllegalStateException("Requires KNOX_INVENTORY permission")
                            else -> knoxInfo.deviceSerial()
                                ?: throw IllegalStateException("Unable to get Samsung device serial")
                        }
                    }.getOrElse {
                        SerialReader.readSerial(context)
                    }
                }
            }

            return when {
                serial.isNullOrBlank() -> null
                serial == "unknown" -> null
                else -> serial
            }
        }

    /**
     * Unlike serialNumber, this skips the stored and reflective sources and does not filter blank
     * values, so it can return an empty string. Only null becomes "unknown".
     */
    override val deviceSerial: String
        get() = SerialReader.readSerial(context) ?: "unknown"

    // Скрытый API WifiManager, вызывается через рефлексию
    override val isWifiHotspotEnabled: Boolean?
        get() {
            // Returns null below API 23, when the reflective lookup or call throws, or when the
            // result is not a Boolean. Callers must read null as not known rather than disabled.
            if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) return null

            // Looks up WifiManager from context instead of using the injected wifiManager. If the
            // service is absent, the !! below throws inside the try, which also yields null.
            val cm = context.getSystemService(WifiManager::class.java)

            return try {
                val methodSetWifiEnabled = cm!!.javaClass.getDeclaredMethod("isWifiApEnabled")
                // getDeclaredMethod can return a non-public method, and invoke would reject that
                // without this flag.
                methodSetWifiEnabled.isAccessible = true

                methodSetWifiEnabled.invoke(cm) as? Boolean
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Slot 0 asks for the first slot's IMEI on API 26+. Below that, getImeiForSlot ignores the
     * slot.
     */
    override val deviceId: String?
        get() = getImeiForSlot(0)

    /**
     * Slot -1 selects the default imei property. If it comes back null or the read fails, the
     * stored value from identifiersRepository is used instead.
     */
    override val imei: String?
        get() = getImeiForSlot(-1) ?: identifiersRepository.getImei()

    /** The CDMA identifier (API 26+); null without it or without the permission. */
    override val meid: String?
        get() = runCatching {
            // Below API 26 the service is never queried. A thrown exception is logged below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) telephonyManager.meid else null
        }.getOrElse {
            Logger.error("Failed to get MEID: ", it, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
            null
        }

    /** The SIM card's serial number; null without a SIM or without the permission. */
    override val iccid: String?
        get() = runCatching {
            // simSerialNumber is deprecated, hence the suppression. A thrown exception is logged
            // instead of propagating.
            @Suppress("DEPRECATION")
            telephonyManager.simSerialNumber
        }.getOrElse {
            Logger.error("Failed to get ICCID: ", it, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
            null
        }

    override val miuiOptimization: String?
        get() {
            // Reads the property through the static SystemProperties.get(String), so a null
            // receiver is accepted. The as? cast gives null for a non-String result, and a missing
            // class or method is logged and returns null.
            return runCatching {
                Class.forName("android.os.SystemProperties")
                    .getDeclaredMethod("get", String::class.java)
                    .invoke(null, "persist.sys.miui_optimization") as? String
            }.getOrElse {
                Logger.error("error getting miuiOptimization property: ", it, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
                null
            }
        }

    /**
     * Works only on API 26+ while monitorInfo.isEnabled. It asks for a pending system update and
     * formats its receivedTime, in milliseconds, as day.month.two-digit-year hours:minutes with
     * Locale.US. No pending update, a disabled monitor or a logged failure all give null.
     */
    override val securityPatchTime: String?
        get() {
            if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) return null
            if (monitorInfo.isEnabled) {
                try {
                    val pm = devicePolicyManager
                    // Returning a pending update is reserved for a device or profile owner. Any
                    // other caller throws here, and the catch logs it.
                    val update = pm.getPendingSystemUpdate(adminComponent)
                    if (update != null) {
                        return SimpleDateFormat("dd.MM.yy HH:mm", Locale.US)
                            .format(update.receivedTime)
                    }
                } catch (t: Throwable) {
                    Logger.error(
                        "Failed to get security patch time info: ",
                        t,
                        LogLevel.ERROR,
                        "AdvancedDeviceInfoImpl"
                    )
                }
            }
            return null
        }

    /**
     * Uses the same gating as securityPatchTime, but a missing update gives the text "no os
     * updates found" instead of null. Null here means API below 26, a disabled monitor or a logged
     * failure. A securityPatchState outside the three constants maps to the same text as UNKNOWN.
     */
    override val securityPatchState: String?
        get() {
            if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) return null
            if (monitorInfo.isEnabled) {
                try {
                    val pm = devicePolicyManager
                    val update = pm.getPendingSystemUpdate(adminComponent)

                    return if (update == null) {
                        "no os updates found"
                    } else if (update.securityPatchState == SystemUpdateInfo.SECURITY_PATCH_STATE_UNKNOWN) {
                        "unknown, security patch or not"
                    } else if (update.securityPatchState == SystemUpdateInfo.SECURITY_PATCH_STATE_TRUE) {
                        "security patch"
                    } else if (update.securityPatchState == SystemUpdateInfo.SECURITY_PATCH_STATE_FALSE) {
                        "not a security patch"
                    } else {
                        "unknown, security patch or not"
                    }
                } catch (t: Throwable) {
                    Logger.error(
                        "Failed to get security patch state info: ",
                        t,
                        LogLevel.ERROR,
                        "AdvancedDeviceInfoImpl"
                    )
                }
            }
            return null
        }

    override val osArch: String?
        get() {
            return try {
                // System.getProperty can throw SecurityException, which is logged and returns
                // null. An unset property also gives null.
                System.getProperty("os.arch")
            } catch (t: Throwable) {
                Logger.error("Failed to get OS architecture: ", t, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
                null
            }
        }

    /**
     * Picks the source by API level and monitor state. Below API 23 it uses the connection info's
     * address. On API 24+ while monitorInfo is closed or paused, it uses the policy manager's
     * value for adminComponent. Otherwise, API 23 included, it uses the hardware address of the
     * first interface whose name contains wlan0.
     */
    override val macAddress2: String?
        get() {
            try {
                return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    wifiManager.connectionInfo.macAddress
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                    (monitorInfo.isClosed || monitorInfo.isPaused)
                ) {
                    devicePolicyManager.getWifiMacAddress(adminComponent)
                } else {
                    Collections.list(NetworkInterface.getNetworkInterfaces()).forEach { nwif ->
                        if (nwif.name.contains("wlan0")) {
                            // A matching interface without a hardware address ends the whole
                            // getter with null, without checking later interfaces. The return is
                            // non-local because forEach is inline.
                            val mac = nwif.hardwareAddress ?: return null
                            val macAddrSb = StringBuilder()
                            // Each byte becomes two upper-case hex digits plus a colon, and
                            // negative bytes print unsigned, so -1 gives FF. For example, bytes
                            // 0x0A and 0x1B build "0A:1B:", which becomes "0A:1B" once the
                            // trailing colon is removed.
                            mac.forEach {
                                macAddrSb.append(String.format("%02X:", it))
                            }

                            // Guards deleteCharAt(-1) when the address has zero bytes; in that
                            // case an empty string is returned.
                            if (macAddrSb.isNotEmpty()) {
                                macAddrSb.deleteCharAt(macAddrSb.length - 1)
                            }
                            return macAddrSb.toString()
                        }
                    }
                    null
                }
            } catch (t: Throwable) {
                // Any failure, including a SecurityException from the policy manager, is logged
                // and falls through to the final null.
                Logger.error("Failed to get MAC address: ", t, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
            }
            return null
        }

    override val phoneNumber: String?
        get() {
            return try {
                // Returns whatever the platform reports, which may be null. A thrown exception,
                // such as a missing phone permission, is logged and gives null.
                telephonyManager.line1Number
            } catch (t: Throwable) {
                Logger.error("Failed to get phone number: ", t, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
                null
            }
        }

    override val mobileOperatorName: String?
        get() {
            return try {
                // Returns null unless the SIM is ready, and turns a blank name into null.
                // simOperatorName is read twice, once to test and once to return.
                if (!extraSimInsert) return null
                if (!telephonyManager.simOperatorName.isNullOrBlank()) telephonyManager.simOperatorName else null
            } catch (t: Throwable) {
                Logger.error("Failed to get mobile operator: ", t, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
                null
            }
        }

    /**
     * True only in SIM_STATE_READY. Absent, locked or any other state makes every operator getter
     * return null without querying further.
     */
    private val extraSimInsert: Boolean
        get() = telephonyManager.simState == TelephonyManager.SIM_STATE_READY

    override val networkOperatorName: String?
        get() {
            return try {
                // Uses the same SIM gate as mobileOperatorName but reports the registered
                // network's name, which can differ from the SIM's issuer while roaming.
                if (!extraSimInsert) return null
                if (!telephonyManager.networkOperatorName.isNullOrBlank()) telephonyManager.networkOperatorName else null
            } catch (t: Throwable) {
                Logger.error("Failed to get mobile operator: ", t, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
                null
            }
        }

    override val mobileOperatorMcc: Int?
        get() {
            return try {
                if (!extraSimInsert) return null
                // simOperator is the MCC followed by the MNC, so "25001" gives 250. A string
                // shorter than three characters or a non-numeric one throws, which is logged and
                // returns null.
                telephonyManager.simOperator.substring(0, 3).toInt()
            } catch (t: Throwable) {
                Logger.error("Failed to get MCC: ", t, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
                null
            }
        }

    override val mobileOperatorMnc: Int?
        get() {
            return try {
                if (!extraSimInsert) return null
                // Parses everything after the first three characters, so "25001" gives 1 and the
                // leading zero is lost. An operator string of exactly three digits leaves an empty
                // remainder, and toInt throws.
                telephonyManager.simOperator.substring(3).toInt()
            } catch (t: Throwable) {
                Logger.error("Failed to get MNC: ", t, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
                null
            }
        }

    override val networkOperatorMcc: Int?
        get() {
            return try {
                if (!extraSimInsert) return null
                // Applies the same parsing as mobileOperatorMcc to the registered network's code,
                // still gated on a ready SIM. An empty string when unregistered makes substring
                // throw, which is logged and returns null.
                telephonyManager.networkOperator.substring(0, 3).toInt()
            } catch (t: Throwable) {
                Logger.error("Failed to get MCC: ", t, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
                null
            }
        }

    override val networkOperatorMnc: Int?
        get() {
            return try {
                if (!extraSimInsert) return null
                // Parses the MNC the same way as mobileOperatorMnc, but from networkOperator.
                telephonyManager.networkOperator.substring(3).toInt()
            } catch (t: Throwable) {
                Logger.error("Failed to get MNC: ", t, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
                null
            }
        }

    override val externalStorageAvailableMb: Long
        get() {
            // Integer division truncates, so 1,572,864 available bytes give 1. Unlike most getters
            // here, this has no try/catch, so a StatFs exception reaches the caller.
            val stat = StatFs(Environment.getExternalStorageDirectory().path)
            val availableBytesInMegabytes = stat.availableBytes / (1024 * 1024)
            return availableBytesInMegabytes
        }

    /**
     * Below API 23 it reads the adapter address directly. From 23 on it reads the adapter's
     * private mService field and calls getAddress on it by reflection. A null service gives null.
     * A null adapter, a missing field or method, or a denied call is caught, logged and gives
     * null.
     */
    override val bluetoothAddress: String?
        get() {
            return try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    BluetoothAdapter.getDefaultAdapter().address
                } else {
                    val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                    val mServiceField = bluetoothAdapter.javaClass.getDeclaredField("mService")
                    mServiceField.isAccessible = true

                    val btManagerService = mServiceField[bluetoothAdapter]
                    if (btManagerService != null) {
                        btManagerService.javaClass.getMethod("getAddress")
                            .invoke(btManagerService) as String
                    } else {
                        null
                    }
                }
            } catch (t: Throwable) {
                Logger.error("Failed to get bluetooth address: ", t, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
                null
            }
        }

    override val deviceType: String?
        get() {
            return try {
                // Any diagonal under 6.9 inches is a smartphone, and the early return leaves the
                // getter from inside the try. A failure computing the diagonal is caught and gives
                // null.
                if (screenDiagonalInches < 6.9) {
                    return "Smartphone"
                }

                // Matches against deviceModel's combined manufacturer-and-model form, so new
                // entries must use that form. Every other large screen is a tablet.
                when (deviceModel) {
                    // Эти модели с большим экраном считаются телефонами
                    "alps NS-M11", "Zebra Technologies TC700H" -> "Smartphone"
                    else -> "Tablet"
                }
            } catch (t: Throwable) {
                Logger.error("Failed to get device type: ", t, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
                null
            }
        }

    override val screenWidth: Int?
        get() {
            return try {
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getRealMetrics(displayMetrics)
                // Takes the shorter side of the real display size, so rotation does not change it:
                // 1080x2400 in either orientation gives 1080, and screenHeight takes the longer
                // side.
                min(displayMetrics.heightPixels, displayMetrics.widthPixels)
            } catch (t: Throwable) {
                Logger.error("Failed to get screen width: ", t, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
                null
            }
        }

    override val screenHeight: Int?
        get() {
            return try {
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getRealMetrics(displayMetrics)
                max(displayMetrics.heightPixels, displayMetrics.widthPixels)
            } catch (t: Throwable) {
                Logger.error("Failed to get screen height: ", t, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
                null
            }
        }

    /**
     * Converts each pixel side to inches with the horizontal and vertical dpi, then takes the
     * hypotenuse. For example, 1080x2400 at 400 dpi both ways gives 2.7 and 6.0 inches, about 6.58
     * diagonally. API 30+ uses maximumWindowMetrics, and older versions use getRealSize.
     */
    val screenDiagonalInches: Double
        get() {
            val width: Int
            val height: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val bounds = windowManager.maximumWindowMetrics.bounds
                width = bounds.width()
                height = bounds.height()
            } else {
                val realSize = Point()
                windowManager.defaultDisplay.getRealSize(realSize)
                width = realSize.x
                height = realSize.y
            }
            val dm = context.resources.displayMetrics
            // Dividing an Int by the Float dpi is floating point, so no fraction is lost before
            // hypot.
            return hypot((width / dm.xdpi).toDouble(), (height / dm.ydpi).toDouble())
        }

    override val availableMemory: Long?
        get() {
            return try {
                val memoryInfo = ActivityManager.MemoryInfo()
                // getMemoryInfo fills the passed object in place, and availMem is in bytes.
                activityManager.getMemoryInfo(memoryInfo)
                memoryInfo.availMem
            } catch (t: Throwable) {
                Logger.error("Failed to get available memory: ", t, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
                null
            }
        }

    override val availableStorage: Long?
        get() {
            return try {
                // Measures, in bytes, the volume holding the app's external files directory, using
                // App.instance rather than the injected context. A null directory makes !! throw,
                // which is logged and returns null.
                val subPath = App.instance.getExternalFilesDir(null)!!.path
                val stat = StatFs(subPath)
                stat.availableBytes
            } catch (t: Throwable) {
                Logger.error("Failed to get available space: ", t, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
                null
            }
        }

    override val storageEncryptionStatus2: String?
        get() {
            return try {
                val pm = devicePolicyManager
                // ACTIVE and ACTIVE_DEFAULT_KEY both count as full disk. INACTIVE, ACTIVATING or
                // any other value gives null.
                when (pm.storageEncryptionStatus) {
                    DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED -> "Unsupported"
                    DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE,
                    DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY -> "Full disk"
                    DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER -> "File based"
                    else -> null
                }
            } catch (t: Throwable) {
                Logger.error("Failed to get StorageEncrypted: ", t, LogLevel.ERROR, "AdvancedDeviceInfoImpl")
                null
            }
        }

    override val enrollmentSpecificId2: String?
        get() {
            return try {
                // Works only on API 31+ while monitorInfo is closed or paused; otherwise it
                // returns null. The enrollment-specific ID stays empty until an organization ID is
                // set, so a blank result triggers setOrganizationId and a second read. An
                // exception from either call is logged and gives null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (monitorInfo.isClosed || monitorInfo.isPaused) {
                        val idRes = devicePolicyManager.enrollmentSpecificId
                        if (idRes.isBlank()) {
                            val key = "ru.nortezo.mcc"
                            devicePolicyManager.setOrganizationId(key)
                        }
                        return devicePolicyManager.enrollmentSpecificId
                    }
                }
                null
            } catch (t: Throwable) {
                Logger.error(
                    "Failed to get enrollment specific id: ",
                    t,
                    LogLevel.ERROR,
                    "AdvancedDeviceInfoImpl"
                )
                null
            }
        }

    /**
     * Recomputed on every access and passed to the policy calls that need the admin component.
     */
    val adminComponent: ComponentName get() = AdminReceiver.getAdminComponent(context)

    /**
     * Below API 26 the slot is ignored and the deprecated deviceId is returned. From 26 on, -1
     * selects the default imei and any other value asks for that slot's IMEI. Any thrown
     * exception, such as a SecurityException without phone permission, is logged and returns null.
     */
    fun getImeiForSlot(slotIndex: Int): String? {
        val imei = runCatching {
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> @Suppress("DEPRECATION")
                telephonyManager.deviceId
                slotIndex == -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                    telephonyManager.imei

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> telephonyManager.getImei(
                    slotIndex
                )

                else -> null
            }
        }.getOrElse {
            Logger.error(
                "Failed to get IMEI: ",
                it,
                LogLevel.ERROR,
                "AdvancedDeviceInfoImpl"
            )
            null
        }

        return imei
    }

    /**
     * Obtained through AdminReceiver on every access rather than stored, so each getter gets it at
     * call time.
     */
    val devicePolicyManager: DevicePolicyManager get() = AdminReceiver.getDevicePolicyManager(context)
}
