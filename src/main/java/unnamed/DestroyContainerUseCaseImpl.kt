package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.notification.NotificationPresenter

/**
 * Destroys the container. removeContainerWithLock serializes callers on the shared mutex, and
 * removeContainerFinish resumes the waiting destroy.
 */
class DestroyContainerUseCaseImpl(
    private val containerSupervisor: ConnectionListener,
    private val eventRepository: ContainerEventRepository,
    private val monitorInfo: MonitorInfo,
    private val mutex: Mutex,
    private val notificationPresenter: NotificationPresenter
) : DestroyContainerUseCase, RemoveContainerCallback {

    //region Fields
    private var destroyResult: CompletableDeferred<Throwable?>? = null
    //endregion

    suspend fun destroy() {
        runCatching {
            Logger.debug(TAG, "Destroy container")
            // A failed check throws IllegalStateException, which onFailure logs and rethrows to
            // the caller.
            check(containerSupervisor.isConnected && !monitorInfo.isPaused) { "Container does not exist or monitor is profile owner" }
            destroyResult = CompletableDeferred()
            // The supervisor reports back through removeContainerFinish; a non-null result is the failure cause
            containerSupervisor.removeObserver(this@DestroyContainerUseCaseImpl)
            destroyResult?.await()?.let { throw it }
        }.fold(
            onSuccess = {
                Logger.debug(TAG, "Container destroyed successfully")
                destroyResult = null
                notificationPresenter.handleAction(ContainerState.CONTAINER_REMOVED)
                eventRepository.registerContainerDelete()
            },
            onFailure = { error ->
                Logger.debug(TAG, "Failed to destroy container: $error")
                destroyResult = null
                throw error
            }
        )
    }

    override suspend fun removeContainerWithLock() {
        mutex.withLock {
            destroy()
        }
    }

    override fun removeContainerFinish() {
        // Null completion means success; it does nothing when no destroy is waiting.
        destroyResult?.complete(null)
    }

    /**
     * Blocks the calling thread until the mutex is taken and destroy returns or throws.
     */
    override fun blockingRemove() {
        runBlocking {
            removeContainerWithLock()
        }
    }

    companion object {
        private const val TAG = "DestroyContainerUseCase"
    }
}
