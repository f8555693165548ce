/*
 * Collects hardware, OS, privilege, network and policy details from the injected providers and
 * sends them as one device-info event. When registerOnly is set, it also publishes a smaller
 * legacy payload. One call to sendDeviceInfo reads the values, builds the event and sends it, and
 * only after that builds the legacy data. The model name and the device id are each read once and
 * used in both payloads, so the two payloads agree. The class keeps no state of its own between
 * calls.
 */
package unnamed

import android.os.Build
import android.text.TextUtils
import java.util.Locale
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.events.domain.model.EventDeviceInfo
import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData
import ru.nortezo.mcc.events.domain.model.data.LegacyDeviceInfoData
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.kav.domain.model.KavAvProtection
import ru.nortezo.mcc.password.domain.model.PasswordTokenStatus
import ru.nortezo.mcc.telephony.domain.model.Roaming

class DeviceInfoReporter(
    val advancedDeviceInfo: AdvancedDeviceInfo,
    val deviceInfo: DeviceInfo,
    val getContainerTypeInfoUseCase: GetContainerTypeInfoUseCase,
    val getSimCardInfoUseCase: GetSimCardInfoUseCase,
    val ipAddressManager: IpAddressTracker,
    val knoxInfo: KnoxInfo,
    val monitorConfigRepository: MonitorConfigRepository,
    val monitorInfo: MonitorInfo,
    val passwordTokenPolicy: PasswordTokenPolicy,
    val registerLegacyDeviceInfoUseCase: DeviceInfoPublisher,
    val roamingRepository: RoamingProvider,
    val sendUniversalEventUseCase: SendUniversalEventUseCase
) : RegisterDeviceInfoUseCase {

    override fun sendDeviceInfo(registerOnly: Boolean) {
        // The model from advancedDeviceInfo is used as deviceModel in the event and as model in
        // the legacy payload.
        val name = advancedDeviceInfo.deviceModel

        // When deviceName is null, the model is used in both payloads.
        val name2 = deviceInfo.deviceName ?: deviceInfo.model

        // A negative Knox API level counts as unavailable. For example, -1 becomes a null
        // knoxAPIVersion, while 0 or any higher value is sent as it is.
        val apiLevel = knoxInfo.getApiLevel().takeIf { it >= 0 }
        // The refresh is requested before lastIpAddress is read for the event below; an empty
        // address is sent as null.
        ipAddressManager.updateIpAddress(false)
        // The device id is sent as udid in the event and, after orEmpty, as deviceId in the legacy
        // payload.
        val uuid = advancedDeviceInfo.deviceId
        // The antivirus fields are fixed: the status is not-installed and both dates are null.
        // Platform and monitor version are constant strings. The management strategy name is
        // lowercased with Locale.US, and it is null when the repository has no strategy.
        val event = EventDeviceInfo(
            1,
            DeviceInfoData.Part1(
                deviceType = advancedDeviceInfo.deviceType,
                deviceModel = name,
                imei = advancedDeviceInfo.imei,
                udid = uuid,
                serialNumber = advancedDeviceInfo.serialNumber,
                enrollmentSpecificId = advancedDeviceInfo.enrollmentSpecificId2,
                deviceName = name2,
                containerType = getContainerTypeInfoUseCase.execute(),
                platform = "Android",
                version = Build.VERSION.RELEASE,
                monitorVersion = "8.3.0.5",
                doPrivilege = monitorInfo.isClosed,
                daPrivilege = monitorInfo.isEnabled,
                poPrivilege = monitorInfo.isPaused,
                systemPrivilege = monitorInfo.isDeployed,
                ip = ipAddressManager.lastIpAddress
                    .takeIf { !TextUtils.isEmpty(it) },
                avProtection = KavAvProtection.AV_NOT_INSTALLED.toString(),
                avDBUpdateDate = null,
                lastScanAV = null,
                wiFiMAC = advancedDeviceInfo.macAddress2,
                bluetoothMAC = advancedDeviceInfo.bluetoothAddress,
                availableRAM = advancedDeviceInfo.availableMemory,
                availableSpace = advancedDeviceInfo.availableStorage,
                storageEncrypted = advancedDeviceInfo.storageEncryptionStatus2,
                androidAPILevel = Build.VERSION.SDK_INT,
                knoxAvailable = knoxInfo.isKnoxSupported(),
                knoxAPIVersion = apiLevel,
                screenHeight = advancedDeviceInfo.screenHeight,
                screenWidth = advancedDeviceInfo.screenWidth,
                securityPatchLevel = deviceInfo.securityPatch,
                osArchitecture = advancedDeviceInfo.osArch,
                managementStrategy = monitorConfigRepository.deviceManagementStrategy?.name?.lowercase(
                    java.util.Locale.US
                ),
                passwordTokenStatus = (if (!passwordTokenPolicy.isAllowed(monitorInfo.isPaused)) {
                    // Support is checked first, so isActivated() is never consulted when the policy
                    // is unsupported.
                    PasswordTokenStatus.UNSUPPORTED
                } else if (passwordTokenPolicy.isActivated(false)) {
                    // isActivated is called with false. If it returns true the status is ACTIVE,
                    // otherwise INACTIVE. The toString() of the chosen status is then lowercased
                    // with Locale.US, so the text does not depend on the device locale.
                    PasswordTokenStatus.ACTIVE
                } else {
                    PasswordTokenStatus.INACTIVE
                }).toString().lowercase(Locale.US),
                isDoNotDisturbInEffect = deviceInfo.isDoNotDisturbEnabled,
                isPersonalHotspotEnabled = advancedDeviceInfo.isWifiHotspotEnabled,
                timezone = deviceInfo.timeZone
            )
        )
        // The event is sent on every call, whatever the value of registerOnly.
        sendUniversalEventUseCase.execute(event)
        // A Roaming.NULL value from the repository is reported as Roaming.UNKNOWN; any other value
        // is passed through.
        if (registerOnly) {
            // Unlike the event, this payload uses empty strings for a missing IMEI, device id,
            // phone number or serial.
            val legacyDeviceInfoData = LegacyDeviceInfoData(
                os = "Android",
                model = name,
                version = "8.3.0.5",
                imei = advancedDeviceInfo.imei.orEmpty(),
                deviceId = uuid.orEmpty(),
                sim = getSimCardInfoUseCase.execute(),
                phoneNumber = advancedDeviceInfo.phoneNumber.orEmpty(),
                roaming = roamingRepository.getRoaming()
                    .takeUnless { it == Roaming.NULL }
                    ?: Roaming.UNKNOWN,
                serial = advancedDeviceInfo.serialNumber.orEmpty()
            )
            // This runs after the universal event has been sent, so a failure here cannot stop
            // that event.
            registerLegacyDeviceInfoUseCase.publishDeviceInfo(legacyDeviceInfoData)
        }
    }
}
