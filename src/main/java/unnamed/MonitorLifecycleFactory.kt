/*
 * Builds the monitor's lifecycle event queue by passing twelve collaborators, in the order
 * received, into a LifecycleActionQueue and returning it as a LifecycleEventQueue.
 */
package unnamed

import ru.nortezo.mcc.info.domain.MonitorInfo

class MonitorLifecycleFactory {
    fun createDispatcher(
        phaseRepository: PhaseRepository,
        complianceInteractor: ComplianceInteractor,
        startMonitorServiceUseCase: StartMonitorServiceUseCase,
        disableMonitorInteractor: DisableMonitorInteractor,
        wipeDeviceInteractor: WipeDeviceInteractor,
        monitorInfo: MonitorInfo,
        enrollmentInteractor: EnrollmentInteractor,
        initInteractor: InitPhaseInteractor,
        provisionInteractor: ManagedDeviceCoordinator,
        workProfileProvisionInteractor: ProvisionContract,
        upgradeInteractor: JobHolder,
        bootInteractor: BootInteractor
    ): LifecycleEventQueue {
        // Every call constructs a new queue and nothing is kept here, so a caller that needs one
        // shared queue must hold on to the result.
        return LifecycleActionQueue(
            phaseRepository,
            complianceInteractor,
            startMonitorServiceUseCase,
            disableMonitorInteractor,
            wipeDeviceInteractor,
            monitorInfo,
            enrollmentInteractor,
            initInteractor,
            provisionInteractor,
            workProfileProvisionInteractor,
            upgradeInteractor,
            bootInteractor
        )
    }
}
