package unnamed

import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import ru.nortezo.mcc.info.domain.MonitorInfo

class ContainerAppsStateController(
    val checkContainerExistsUseCase: ContainerExistsUseCase,
    val checkContainerHasAppsManagementRestrictionsUseCase: StatusSource,
    val stopObservingContainerAppsStateUseCase: SourceProcessor,
    val startObservingContainerAppsStateUseCase: ProcessedSource,
    val processKnoxContainerAppsStateUseCase: PolicyHolder,
    val monitorInfo: MonitorInfo
) : SourceRepository<Boolean, Single<Unit>> {

    /**
     * Stops observing the container apps state. With management restrictions the state is
     * processed only if [startObservingContainerAppManagementRestrictions] is true;
     * without restrictions observing is started again.
     */
    override fun start(startObservingContainerAppManagementRestrictions: Boolean): Single<Unit> {
        // With no container, or monitoring paused, completes at once and leaves current
        // observation untouched.
        if (!checkContainerExistsUseCase.execute() || monitorInfo.isPaused) {
            return Single.just(Unit)
        }

        // Observation stops before either branch, so the restricted path never restarts it here.
        stopObservingContainerAppsStateUseCase.execute()

        return when {
            // Restrictions decide between processing the Knox state and restarting observation.
            checkContainerHasAppsManagementRestrictionsUseCase.isRestricted() -> {
                if (startObservingContainerAppManagementRestrictions) {
                    processKnoxContainerAppsStateUseCase.observeChangedApps()
                } else {
                    Single.just(Unit)
                }
            }
            else -> {
                Single.fromCallable { startObservingContainerAppsStateUseCase.startObserving(POLLING_INTERVAL_MILLIS) }
            }
        }
    }

    private companion object {
        /** The container has no package broadcasts: its apps are polled once a minute. */
        val POLLING_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(1)
    }
}
