/*
 * Builds the inventory reporters and the task that runs them together. Each section factory pairs
 * its data source with a DeviceInfoListener that receives the resulting records.
 * createInventoryUpdater takes seven of those reporters and wraps them in one
 * UpdateInventoryInfoTask, so the section factories are called first. The module keeps no state,
 * and every call builds a new object.
 */
package unnamed

import ru.nortezo.mcc.info.domain.MonitorInfo

class InventoryModule {

    /**
     * Returns a new RoamingToSpStringMapper on each call, typed as RoamingMapper so that
     * createSimInfoUpdater can take it.
     */
    fun createRoamingToInventoryMapper(): RoamingMapper {
        return RoamingToSpStringMapper()
    }

    fun createAdvancedDeviceInfoUpdater(
        advancedDeviceInfo: AdvancedDeviceInfo,
        registerInventoryInfoUseCase: DeviceInfoListener
    ): UpdateSimNetworkInventoryUseCase {
        // The same DeviceInfoListener is passed to every reporter, so all inventory
        // records reach one registrar.
        return DeviceInfoRegistrar(advancedDeviceInfo, registerInventoryInfoUseCase)
    }

    /**
     * The SIM network argument can be the result of createAdvancedDeviceInfoUpdater, which returns
     * that type; the other six come from the matching factories below.
     */
    fun createInventoryUpdater(
        updatePasswordInventoryInfoUseCase: UpdatePasswordInventoryInfoUseCase,
        updateSimInfoInventoryUseCase: UpdateSimInfoInventoryUseCase,
        updateSimNetworkInventory: UpdateSimNetworkInventoryUseCase,
        updateLocationInfoInventoryUseCase: UpdateLocationInfoInventoryUseCase,
        updateKnoxPrivilegeInfoUseCase: UpdateKnoxPrivilegeInfoUseCase,
        updateKioskInfoUseCase: UpdateKioskInfoUseCase,
        updateSecurityPatchInfoUseCase: UpdateSecurityPatchInfoUseCase
    ): UpdateInventoryUseCase {
        // Arguments are handed on by position, so their order must follow the task's constructor.
        return UpdateInventoryInfoTask(
            updatePasswordInventoryInfoUseCase,
            updateSimInfoInventoryUseCase,
            updateSimNetworkInventory,
            updateLocationInfoInventoryUseCase,
            updateKnoxPrivilegeInfoUseCase,
            updateKioskInfoUseCase,
            updateSecurityPatchInfoUseCase
        )
    }

    fun createKioskScreenLockInfoUpdater(
        checkIsKioskScreenLockActiveUseCase: CheckIsKioskScreenLockActiveUseCase,
        registerInventoryInfoUseCase: DeviceInfoListener
    ): UpdateKioskInfoUseCase {
        // Pairs the kiosk screen-lock check with the listener that receives its record.
        return KioskScreenLockReporter(
            checkIsKioskScreenLockActiveUseCase,
            registerInventoryInfoUseCase
        )
    }

    fun createKnoxPrivilegeInfoUpdater(
        knoxInfo: KnoxInfo,
        registerInventoryInfoUseCase: DeviceInfoListener
    ): UpdateKnoxPrivilegeInfoUseCase {
        // The Knox reporter reads from KnoxInfo and reports through the same listener type.
        return KnoxInventoryReporter(knoxInfo, registerInventoryInfoUseCase)
    }

    fun createLocationInfoUpdater(
        locationStatePolicy: LocationStatePolicy,
        locationInfoRepository: LocationInfoRepository,
        registerInventoryInfoUseCase: DeviceInfoListener
    ): UpdateLocationInfoInventoryUseCase {
        // Combines the location state policy and the location info repository into one reporter.
        return LocationStateCollector(
            locationStatePolicy,
            locationInfoRepository,
            registerInventoryInfoUseCase
        )
    }

    fun createPasswordInfoUpdater(
        checkIsActivePasswordSufficientUseCase: CheckIsActivePasswordSufficientUseCase,
        checkIsDeviceSecureOrSimLockedUseCase: CheckIsDeviceSecureOrSimLockedUseCase,
        registerInventoryInfoUseCase: DeviceInfoListener
    ): UpdatePasswordInventoryInfoUseCase {
        // Two checks feed one reporter: whether the password is sufficient, and whether the device
        // is secure or SIM-locked.
        return InventoryReporter(
            checkIsActivePasswordSufficientUseCase,
            checkIsDeviceSecureOrSimLockedUseCase,
            registerInventoryInfoUseCase
        )
    }

    /**
     * The roaming mapper passed here turns RoamingProvider data into the strings written to
     * inventory. It can come from createRoamingToInventoryMapper.
     */
    fun createSimInfoUpdater(
        getSimCardInfoUseCase: GetSimCardInfoUseCase,
        registerInventoryInfoUseCase: DeviceInfoListener,
        roamingRepository: RoamingProvider,
        roamingToInventoryStringMapper: RoamingMapper
    ): UpdateSimInfoInventoryUseCase {
        return RoamingInventoryReporter(
            getSimCardInfoUseCase,
            registerInventoryInfoUseCase,
            roamingRepository,
            roamingToInventoryStringMapper
        )
    }

    fun createSecurityPatchInfoUpdater(
        monitorInfo: MonitorInfo,
        advancedDeviceInfo: AdvancedDeviceInfo,
        registerInventoryInfoUseCase: DeviceInfoListener
    ): UpdateSecurityPatchInfoUseCase {
        // This reporter needs both MonitorInfo and AdvancedDeviceInfo in addition to the listener.
        return UpdateSecurityPatchInfoUseCaseImpl(monitorInfo, advancedDeviceInfo, registerInventoryInfoUseCase)
    }
}
