package ru.nortezo.mcc.info.domain

interface DeviceInfo {

    fun getModel(): String

    fun getBrand(): String

    fun getSerialNumber(): String

    fun getOsVersion(): String

    fun getKernelVersion(): String

    fun isRooted(): Boolean

    fun getImei(): String

    fun getMeid(): String

    fun getIccid(): String

    fun getPhoneNumber(): String

    fun getWifiMacAddress(): String

    fun getBluetoothAddress(): String

    fun getLocale(): String

    fun getTimeZone(): String

    fun getInstalledPackages(): List<String>

    fun getBuildNumber(): String

    fun refresh()

    fun getAndroidId(): String

    fun getDeviceName(): String

    fun reboot()

    fun lock()

    fun resetPasscode()

    fun getFirmwareVersion(): String

    fun getPatchLevel(): String

    fun getKnoxVersion(): String
}
