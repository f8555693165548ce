/*
 * Suspends to ask whether the request's uid is enabled within its container.
 */
package unnamed

suspend fun persistLock(holder: AppEventsListener, request: ContainerAppChange): Boolean =
    holder.updateAppInfoCacheUseCase.isEnabled(request.uid, request.container)
