package ru.nortezo.mcc.events.domain.model.data

import unnamed.JsonName

/**
 * Sealed, so every subtype is declared here and a when over DeviceInfoData can be exhaustive
 * without an else branch. Adding a Part breaks any such when used as an expression until the new
 * case is handled. Each field's key is the JsonName string on its backing field, not the property
 * name; isPersonalHotspotEnabled, for example, is keyed "PersonalHotspotEnabled".
 */
sealed class DeviceInfoData {
    /** Makes All Fields Optional */
    data class Part1(
        @field:JsonName("DeviceType") val deviceType: String? = null,
        @field:JsonName("DeviceModel") val deviceModel: String? = null,
        @field:JsonName("IMEI") val imei: String? = null,
        @field:JsonName("UDID") val udid: String? = null,
        @field:JsonName("SerialNumber") val serialNumber: String? = null,
        @field:JsonName("EnrollmentSpecificId") val enrollmentSpecificId: String? = null,
        @field:JsonName("ContainerType") val containerType: String? = null,
        @field:JsonName("Platform") val platform: String? = null,
        @field:JsonName("Version") val version: String? = null,
        @field:JsonName("DeviceOwnership") val deviceOwnership: String? = null,
        @field:JsonName("MonitorVersion") val monitorVersion: String? = null,
        @field:JsonName("DOPrivilege") val doPrivilege: Boolean? = null,
        @field:JsonName("DAPrivilege") val daPrivilege: Boolean? = null,
        @field:JsonName("POPrivilege") val poPrivilege: Boolean? = null,
        @field:JsonName("SYSTEMPrivilege") val systemPrivilege: Boolean? = null,
        @field:JsonName("IP") val ip: String? = null,
        @field:JsonName("AVProtection") val avProtection: String? = null,
        @field:JsonName("AVDBUpdateDate") val avDBUpdateDate: String? = null,
        @field:JsonName("LastScanAV") val lastScanAV: String? = null,
        @field:JsonName("WiFiMAC") val wiFiMAC: String? = null,
        @field:JsonName("BluetoothMAC") val bluetoothMAC: String? = null,
        @field:JsonName("AvailableRAM") val availableRAM: Long? = null,
        @field:JsonName("AvailableSpace") val availableSpace: Long? = null,
        @field:JsonName("StorageEncrypted") val storageEncrypted: String? = null,
        @field:JsonName("AndroidAPILevel") val androidAPILevel: Int? = null,
        @field:JsonName("KNOXAvailable") val knoxAvailable: Boolean? = null,
        @field:JsonName("KNOXAPIVersion") val knoxAPIVersion: Int? = null,
        @field:JsonName("ScreenHeight") val screenHeight: Int? = null,
        @field:JsonName("ScreenWidth") val screenWidth: Int? = null,
        @field:JsonName("SecurityPatchLevel") val securityPatchLevel: String? = null,
        @field:JsonName("OSArchitecture") val osArchitecture: String? = null,
        @field:JsonName("ManagementStrategy") val managementStrategy: String? = null,
        @field:JsonName("PasswordTokenStatus") val passwordTokenStatus: String? = null,
        @field:JsonName("DeviceName") val deviceName: String? = null,
        @field:JsonName("IsDoNotDisturbInEffect") val isDoNotDisturbInEffect: Boolean? = null,
        @field:JsonName("PersonalHotspotEnabled") val isPersonalHotspotEnabled: Boolean? = null,
        @field:JsonName("TimeZone") val timezone: String? = null,
    ) : DeviceInfoData()

    /**
     * Every parameter defaults to null, so Part2() with no arguments is valid, and the data-class
     * equals treats two such empty instances as equal.
     */
    data class Part2(
        @field:JsonName("PasscodeCompliantWithProfiles") val passcodeCompliantWithProfiles: Boolean? = null,
        @field:JsonName("PasswordPresent") val passwordPresent: Boolean? = null,
    ) : DeviceInfoData()

    data class Part3(
        @field:JsonName("IMSI") val simImsi: String? = null,
        @field:JsonName("ICCID") val simIccid: String? = null,
        @field:JsonName("RoamingState") val roamingState: String? = null,
    ) : DeviceInfoData()

    /**
     * The MCC and MNC values are held as Int, so a code written with a leading zero, such as "01",
     * is stored as 1.
     */
    data class Part4(
        @field:JsonName("MobileOperatorName") val mobileOperatorName: String? = null,
        @field:JsonName("CurrentMCC") val currentMCC: Int? = null,
        @field:JsonName("CurrentMNC") val currentMNC: Int? = null,
        @field:JsonName("HomeCarrierNetwork") val homeCarrierNetwork: String? = null,
        @field:JsonName("HomeMCC") val homeMCC: Int? = null,
        @field:JsonName("HomeMNC") val homeMNC: Int? = null,
    ) : DeviceInfoData()

    data class Part5(
        @field:JsonName("IsLocationEnabled") val isLocationEnabled: Boolean? = null,
        @field:JsonName("LocationCollectionStatus") val locationCollectionStatus: String? = null,
    ) : DeviceInfoData()

    data class Part6(
        @field:JsonName("KNOXPrivilege") val knoxPrivilege: Boolean? = null,
        @field:JsonName("KNOXPremiumPrivilege") val knoxPremiumPrivilege: Boolean? = null,
    ) : DeviceInfoData()

    /**
     * A Boolean? keeps three states: null, when the field was never set, stays distinct from
     * false.
     */
    data class Part7(
        @field:JsonName("KioskMode") val kioskMode: Boolean? = null,
    ) : DeviceInfoData()

    data class Part8(
        @field:JsonName("SecurityPatchState") val securityPatchState: String? = null,
        @field:JsonName("SecurityPatchReceivedTime") val securityPatchReceivedTime: String? = null,
    ) : DeviceInfoData()
}
