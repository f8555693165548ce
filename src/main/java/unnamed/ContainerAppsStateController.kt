package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.info.domain.MonitorInfo

class ContainerAppsStateController(
    val checkContainerExistsUseCase: ContainerExistsUseCase,
    val checkContainerHasAppsManagementRestrictionsUseCase:
        CheckContainerHasAppsManagementRestrictionsUseCase,
    val stopObservingContainerAppsStateUseCase: StopObservingContainerAppsStateUseCase,
    val startObservingContainerAppsStateUseCase: StartObservingContainerAppsStateUseCase,
    val processKnoxContainerAppsStateUseCase: ProcessKnoxContainerAppsStateUseCase,
    val monitorInfo: MonitorInfo
) : ContainerAppsSyncUseCase {

    /**
     * Stops observing the container apps state. With management restrictions the state is
     * processed only if [startObservingContainerAppManagementRestrictions] is true;
     * without restrictions observing is started again.
     */
    override fun syncContainerApps(startObservingContainerAppManagementRestrictions: Boolean): Single<Unit> {
        // With no container, or monitoring paused, completes at once and leaves current
        // observation untouched.
        if (!checkContainerExistsUseCase.exists() || monitorInfo.isPaused()) {
            return Single.just(Unit)
        }

        // Observation stops before either branch, so the restricted path never restarts it here.
        stopObservingContainerAppsStateUseCase.stop()

        return when {
            // Restrictions decide between processing the Knox state and restarting observation.
            checkContainerHasAppsManagementRestrictionsUseCase.check() -> {
                if (startObservingContainerAppManagementRestrictions) {
                    processKnoxContainerAppsStateUseCase.process()
                } else {
                    Single.just(Unit)
                }
            }
            else -> {
                Single.fromCallable { startObservingContainerAppsStateUseCase.start() }
            }
        }
    }

}
