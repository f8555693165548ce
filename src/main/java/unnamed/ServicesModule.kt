/*
 * Provides the device-information services. Each method wraps its arguments in one concrete
 * implementation and returns it, mostly as an interface type, and the module keeps no state of its
 * own. The container-type provider and the IP address tracker built here are also inputs of the
 * device-info reporter, so they must exist before that reporter is built.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo

class ServicesModule {
    fun provideAdvancedInfoProvider(
        context: Context,
        advancedDeviceInfo: AdvancedDeviceInfo,
    ): DeviceInfoSource = DeviceInfoSourceImpl(context, advancedDeviceInfo)

    /**
     * Arguments go to DeviceInfoReporter by position in the same order they are declared, so a
     * change to either list has to be made in both places.
     */
    fun provideDeviceInfoSender(
        advancedDeviceInfo: AdvancedDeviceInfo,
        deviceInfo: DeviceInfo,
        getContainerTypeInfoUseCase: GetContainerTypeInfoUseCase,
        getSimCardInfoUseCase: GetSimCardInfoUseCase,
        ipAddressManager: IpAddressTracker,
        knoxInfo: KnoxInfo,
        monitorConfigRepository: MonitorConfigRepository,
        monitorInfo: MonitorInfo,
        passwordTokenPolicy: PasswordTokenPolicy,
        registerLegacyDeviceInfoUseCase: DeviceInfoPublisher,
        roamingRepository: RoamingProvider,
        sendUniversalEventUseCase: SendUniversalEventUseCase
    ): RegisterDeviceInfoUseCase = DeviceInfoReporter(
        advancedDeviceInfo,
        deviceInfo,
        getContainerTypeInfoUseCase,
        getSimCardInfoUseCase,
        ipAddressManager,
        knoxInfo,
        monitorConfigRepository,
        monitorInfo,
        passwordTokenPolicy,
        registerLegacyDeviceInfoUseCase,
        roamingRepository,
        sendUniversalEventUseCase
    )

    /**
     * The parameter order is knoxInfo then monitorInfo, but ContainerTypeNameProvider receives
     * monitorInfo first.
     */
    fun provideContainerTypeInfoUseCase(
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo,
    ): GetContainerTypeInfoUseCase = ContainerTypeNameProvider(monitorInfo, knoxInfo)

    /**
     * Returns a new tracker on each call, with the concrete class used as the return type.
     */
    fun provideIpAddressManager(sendUniversalEventUseCase: SendUniversalEventUseCase): IpAddressTracker =
        IpAddressTracker(sendUniversalEventUseCase)
}
