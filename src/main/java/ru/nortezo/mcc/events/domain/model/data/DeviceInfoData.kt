/*
 * Groups device attributes into eight data classes under one sealed parent, so a `when` over a
 * DeviceInfoData value can be checked for exhaustiveness by the compiler. Each property carries a
 * Gson SerializedName on its backing field, which maps the Kotlin name to the capitalized JSON
 * key, for example wiFiMAC to WiFiMAC. Every parameter defaults to null, so a part can be built
 * with only the fields known at that moment, and Kotlin also emits a no-argument constructor for
 * each part.
 */
package ru.nortezo.mcc.events.domain.model.data

import com.google.gson.annotations.SerializedName

/**
 * The parent holds no fields, and each part is a separate data class, so equality and copy work
 * per part and two parts of different classes are never equal. In Part1, availableRAM and
 * availableSpace are Long because a count such as 4,294,967,296 is above the Int maximum of
 * 2,147,483,647.
 */
sealed class DeviceInfoData {
    /** Makes All Fields Optional */
    data class Part1(
        @field:SerializedName("DeviceType") val deviceType: String? = null,
        @field:SerializedName("DeviceModel") val deviceModel: String? = null,
        @field:SerializedName("IMEI") val imei: String? = null,
        @field:SerializedName("UDID") val udid: String? = null,
        @field:SerializedName("SerialNumber") val serialNumber: String? = null,
        @field:SerializedName("EnrollmentSpecificId") val enrollmentSpecificId: String? = null,
        @field:SerializedName("ContainerType") val containerType: String? = null,
        @field:SerializedName("Platform") val platform: String? = null,
        @field:SerializedName("Version") val version: String? = null,
        @field:SerializedName("DeviceOwnership") val deviceOwnership: String? = null,
        @field:SerializedName("MonitorVersion") val monitorVersion: String? = null,
        @field:SerializedName("DOPrivilege") val doPrivilege: Boolean? = null,
        @field:SerializedName("DAPrivilege") val daPrivilege: Boolean? = null,
        @field:SerializedName("POPrivilege") val poPrivilege: Boolean? = null,
        @field:SerializedName("SYSTEMPrivilege") val systemPrivilege: Boolean? = null,
        @field:SerializedName("IP") val ip: String? = null,
        @field:SerializedName("AVProtection") val avProtection: String? = null,
        @field:SerializedName("AVDBUpdateDate") val avDBUpdateDate: String? = null,
        @field:SerializedName("LastScanAV") val lastScanAV: String? = null,
        @field:SerializedName("WiFiMAC") val wiFiMAC: String? = null,
        @field:SerializedName("BluetoothMAC") val bluetoothMAC: String? = null,
        @field:SerializedName("AvailableRAM") val availableRAM: Long? = null,
        @field:SerializedName("AvailableSpace") val availableSpace: Long? = null,
        @field:SerializedName("StorageEncrypted") val storageEncrypted: String? = null,
        @field:SerializedName("AndroidAPILevel") val androidAPILevel: Int? = null,
        @field:SerializedName("KNOXAvailable") val knoxAvailable: Boolean? = null,
        @field:SerializedName("KNOXAPIVersion") val knoxAPIVersion: Int? = null,
        @field:SerializedName("ScreenHeight") val screenHeight: Int? = null,
        @field:SerializedName("ScreenWidth") val screenWidth: Int? = null,
        @field:SerializedName("SecurityPatchLevel") val securityPatchLevel: String? = null,
        @field:SerializedName("OSArchitecture") val osArchitecture: String? = null,
        @field:SerializedName("ManagementStrategy") val managementStrategy: String? = null,
        @field:SerializedName("PasswordTokenStatus") val passwordTokenStatus: String? = null,
        @field:SerializedName("DeviceName") val deviceName: String? = null,
        @field:SerializedName("IsDoNotDisturbInEffect") val isDoNotDisturbInEffect: Boolean? = null,
        @field:SerializedName("PersonalHotspotEnabled") val isPersonalHotspotEnabled: Boolean? = null,
        @field:SerializedName("TimeZone") val timezone: String? = null,
    ) : DeviceInfoData()

    /**
     * Both flags are nullable Booleans, so an unreported state stays null and is kept apart from
     * false.
     */
    data class Part2(
        @field:SerializedName("PasscodeCompliantWithProfiles") val passcodeCompliantWithProfiles: Boolean? = null,
        @field:SerializedName("PasswordPresent") val passwordPresent: Boolean? = null,
    ) : DeviceInfoData()

    /**
     * The SIM identifiers and the roaming state are kept as plain strings, with no format check
     * here.
     */
    data class Part3(
        @field:SerializedName("IMSI") val simImsi: String? = null,
        @field:SerializedName("ICCID") val simIccid: String? = null,
        @field:SerializedName("RoamingState") val roamingState: String? = null,
    ) : DeviceInfoData()

    /**
     * The current and home network codes are separate pairs, so comparing currentMCC with homeMCC
     * is left to the caller. Because the codes are Int, a leading zero is lost: an MNC written as
     * 01 is held as 1.
     */
    data class Part4(
        @field:SerializedName("MobileOperatorName") val mobileOperatorName: String? = null,
        @field:SerializedName("CurrentMCC") val currentMCC: Int? = null,
        @field:SerializedName("CurrentMNC") val currentMNC: Int? = null,
        @field:SerializedName("HomeCarrierNetwork") val homeCarrierNetwork: String? = null,
        @field:SerializedName("HomeMCC") val homeMCC: Int? = null,
        @field:SerializedName("HomeMNC") val homeMNC: Int? = null,
    ) : DeviceInfoData()

    /**
     * Location availability and collection status are separate fields, so one can be set while the
     * other stays null.
     */
    data class Part5(
        @field:SerializedName("IsLocationEnabled") val isLocationEnabled: Boolean? = null,
        @field:SerializedName("LocationCollectionStatus") val locationCollectionStatus: String? = null,
    ) : DeviceInfoData()

    /**
     * The two KNOX privilege flags are kept here, apart from knoxAvailable and knoxAPIVersion in
     * Part1.
     */
    data class Part6(
        @field:SerializedName("KNOXPrivilege") val knoxPrivilege: Boolean? = null,
        @field:SerializedName("KNOXPremiumPrivilege") val knoxPremiumPrivilege: Boolean? = null,
    ) : DeviceInfoData()

    /**
     * A single nullable flag, so null means kiosk mode was not reported.
     */
    data class Part7(
        @field:SerializedName("KioskMode") val kioskMode: Boolean? = null,
    ) : DeviceInfoData()

    /**
     * The patch state and received time are strings and are not parsed here, unlike
     * securityPatchLevel, which is in Part1.
     */
    data class Part8(
        @field:SerializedName("SecurityPatchState") val securityPatchState: String? = null,
        @field:SerializedName("SecurityPatchReceivedTime") val securityPatchReceivedTime: String? = null,
    ) : DeviceInfoData()
}
