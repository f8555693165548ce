/*
 * Completes with Unit once container app restrictions are handled. When a container exists and has
 * app management restrictions, it runs the stop-observing use case on subscription; otherwise it
 * completes at once.
 */
package unnamed

import io.reactivex.rxjava3.core.Single

class ContainerAppsRestrictionUseCaseImpl(
    private val checkContainerExistsUseCase: ContainerExistsUseCase,
    private val checkContainerHasAppsManagementRestrictionsUseCase: StatusSource,
    internal val stopObservingContainerAppsStateUseCase: SourceProcessor
) : UnitSingleSource {

    override fun getCompletion(): Single<Unit> {
        // Both checks run when getCompletion is called, not when the Single is subscribed.
        if (!checkContainerExistsUseCase.execute()) return Single.just(Unit)
        return when (checkContainerHasAppsManagementRestrictionsUseCase.isRestricted()) {
            true -> Single.fromCallable { stopObservingContainerAppsStateUseCase.execute() }
            false -> Single.just(Unit)
        }
    }
}
