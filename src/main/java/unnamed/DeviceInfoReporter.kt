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
    val ipAddressManager: IpAddressManager,
    val knoxInfo: KnoxInfo,
    val monitorConfigRepository: MonitorConfigRepository,
    val monitorInfo: MonitorInfo,
    val passwordTokenPolicy: PasswordTokenPolicy,
    val registerLegacyDeviceInfoUseCase: DeviceInfoPublisher,
    val roamingRepository: RoamingProvider,
    val sendUniversalEventUseCase: SendUniversalEventUseCase
) : RegisterDeviceInfoUseCase {

    /**
     * The universal event is sent on every call; the legacy payload is built and published only
     * when registerOnly is true.
     */
    override fun sendDeviceInfo(registerOnly: Boolean) {
        val name = advancedDeviceInfo.getModel()

        // When deviceName is null, defaultName is used in both payloads.
        val name2 = advancedDeviceInfo.deviceName ?: advancedDeviceInfo.defaultName

        val name4 = advancedDeviceInfo.getOperatorName()
        val name3 = advancedDeviceInfo.getSimOperator()
        // "unknown" is the sentinel for no value; here and in the event below it becomes null,
        // while the legacy payload turns it into an empty string.
        val kernelVersion = deviceInfo.getKernelVersion().takeIf { it != "unknown" }
        // A negative Knox API level is sent as null rather than as a number.
        val apiLevel = knoxInfo.getApiLevel().takeIf { it >= 0 }
        // The refresh is requested before getLastIpAddress() is read for the event below; an empty
        // address is sent as null.
        ipAddressManager.updateIpAddress(false)
        val uuid = advancedDeviceInfo.getUUID()
        val event = EventDeviceInfo(
            1,
            DeviceInfoData.Part1(
                uuid = uuid,
                model = name,
                deviceName = name2,
                simOperatorName = name3.takeIf { it != "unknown" },
                operatorName = name4.takeIf { it != "unknown" },
                kernelPatch = advancedDeviceInfo.getKernelPatch(),
                containerType = getContainerTypeInfoUseCase.execute(),
                osName = "Android",
                osVersion = Build.VERSION.RELEASE,
                mdmVersion = "8.3.0.5",
                monitorClosed = monitorInfo.isClosed(),
                monitorIsDeployed = monitorInfo.isDeployed(),
                monitorIsPaused = monitorInfo.isPaused(),
                monitorIsInitialized = monitorInfo.isInitialized(),
                monitorIpAddress = ipAddressManager.getLastIpAddress()
                    .takeIf { !TextUtils.isEmpty(it) },
                kavAvProtection = KavAvProtection.AV_NOT_INSTALLED.toString(),
                kavVersion = null,
                kavLicense = null,
                countryIso = advancedDeviceInfo.getCountryIso(),
                networkCode = advancedDeviceInfo.getNetworkCode(),
                totalStorage = advancedDeviceInfo.getTotalStorage(),
                freeStorage = advancedDeviceInfo.getFreeStorage(),
                timesampString = advancedDeviceInfo.getTimestampString(),
                sdkInt = Build.VERSION.SDK_INT,
                knoxIsEnabled = knoxInfo.isEnabled(),
                knoxApiLevel = apiLevel,
                batteryLevel = advancedDeviceInfo.getBatteryLevel(),
                batteryTemp = advancedDeviceInfo.getBatteryTemp(),
                androidKernelVersion = kernelVersion,
                hardwareId = advancedDeviceInfo.getHardwareId(),
                deviceManagementStrategy = monitorConfigRepository.getDeviceManagementStrategy()?.name?.lowercase(
                    java.util.Locale.US
                ),
                passwordTokenStatus = (if (!passwordTokenPolicy.isSupported(monitorInfo.isPaused())) {
                    // Support is checked first, so isActive() is never consulted when the policy
                    // is unsupported.
                    PasswordTokenStatus.UNSUPPORTED
                } else if (passwordTokenPolicy.isActive(false)) {
                    PasswordTokenStatus.ACTIVE
                } else {
                    // The enum name is lowercased with Locale.US so the result does not depend on
                    // the device locale, e.g. INACTIVE becomes "inactive".
                    PasswordTokenStatus.INACTIVE
                }).toString().lowercase(Locale.US),
                brand = deviceInfo.getBrand(),
                isRooted = deviceInfo.isRooted(),
                isCharging = advancedDeviceInfo.isCharging(),
                knoxVersion = deviceInfo.knoxVersion
            )
        )
        sendUniversalEventUseCase.execute(event)
        if (registerOnly) {
            // Unlike the event, this payload uses empty strings for a missing device name,
            // subscriber id or "unknown" operator names.
            val legacyDeviceInfoData = LegacyDeviceInfoData(
                androidId = deviceInfo.getIccid(),
                model = name,
                mdmVersion = "8.3.0.5",
                deviceName = name2.orEmpty(),
                simOperatorName = if (name3 == "unknown") "" else name3,
                simCardInfo = getSimCardInfoUseCase.execute(),
                subscriberId = advancedDeviceInfo.getSubscriberId().orEmpty(),
                roaming = roamingRepository.getRoaming()
                    .takeUnless { it == Roaming.NULL }
                    ?: Roaming.UNKNOWN,
                operatorName = if (name4 == "unknown") "" else name4
            )
            // Roaming.NULL has already been replaced by Roaming.UNKNOWN in the payload being
            // published.
            registerLegacyDeviceInfoUseCase.publish(legacyDeviceInfoData)
        }
    }
}
