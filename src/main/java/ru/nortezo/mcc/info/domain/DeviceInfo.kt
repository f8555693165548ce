package ru.nortezo.mcc.info.domain

/**
 * The build and platform facts of the device (BuildDeviceInfo reads them from android.os.Build).
 */
interface DeviceInfo {

    val tags: String

    fun readFingerprint()

    val buildType: String

    val manufacturer: String

    val timeZone: String

    val board: String

    val display: String

    /** The device's current locale (the kiosk's device info screen shows it). */
    val locale: String

    val buildId: String

    val user: String

    val device: String

    val product: String

    val hardware: String

    val brand: String

    val model: String

    fun readRelease()

    fun readCodename()

    val deviceName: String?

    val osVersion: String

    val securityPatch: String

    val supportedAbis: List<String>

    val isDoNotDisturbEnabled: Boolean

    val radioVersion: String

    val host: String

    val incremental: String

    /** Reads the platform API level; callers compare Build.VERSION.SDK_INT right after it. */
    fun resetPasscode()

    /** Reloads what the device info keeps; called when the location mode changes. */
    fun refresh()

    /** The platform API level the device runs. */
    fun getSdkVersion(): Int
}
