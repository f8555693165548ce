/*
 * Suspends until the owner's updateAppInfoCacheUseCase.isEnabled answers for the change's uid and
 * container, then returns that answer.
 */
package unnamed

suspend fun fetchState(owner: AppEventsListener, it: ContainerAppChange) =
    owner.updateAppInfoCacheUseCase.isEnabled(it.uid, it.container)
