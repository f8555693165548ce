package unnamed

/**
 * The device's identifiers and its hardware, network and storage facts, as AdvancedDeviceInfoImpl reads them (a
 * live value first, else the stored one). Written from the implementation's members.
 */
interface AdvancedDeviceInfo {
    val deviceModel: String
    val serialNumberOrUnknown: String
    val serialNumber: String?
    val deviceSerial: String
    val isWifiHotspotEnabled: Boolean?
    val deviceId: String?
    val imei: String?
    val meid: String?
    val iccid: String?
    val miuiOptimization: String?
    val securityPatchTime: String?
    val securityPatchState: String?
    val osArch: String?
    val macAddress2: String?
    val phoneNumber: String?
    val mobileOperatorName: String?
    val networkOperatorName: String?
    val mobileOperatorMcc: Int?
    val mobileOperatorMnc: Int?
    val networkOperatorMcc: Int?
    val networkOperatorMnc: Int?
    val externalStorageAvailableMb: Long
    val bluetoothAddress: String?
    val deviceType: String?
    val screenWidth: Int?
    val screenHeight: Int?
    val availableMemory: Long?
    val availableStorage: Long?
    val storageEncryptionStatus2: String?
    val enrollmentSpecificId2: String?
}
