package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import ru.nortezo.mcc.common.ContainerException
import ru.nortezo.mcc.events.domain.model.ContainerType
import ru.nortezo.mcc.notification.NotificationPresenter

/**
 * Creation runs under the shared mutex, so only one request waits on an outcome at a time. The
 * outcome arrives later through one of the two listener callbacks (onProgress carries the error code).
 */
class CreateContainerUseCaseImpl(
    private val containerSupervisor: ConnectionListener,
    private val notificationPresenter: NotificationPresenter,
    private val passwordTokenPolicy: PasswordTokenPolicy,
    private val eventRepository: ContainerEventRepository,
    private val mutex: Mutex
) : CreateContainerUseCase, ProgressListener {

    /**
     * Set only while a creation awaits its outcome. Callbacks that arrive while it is null are
     * ignored.
     */
    private var pendingResult: CompletableDeferred<Throwable?>? = null

    override suspend fun createContainer() = mutex.withLock { doCreateContainer() }

    override fun createContainerAsync() {
        // Runs in the background, but still goes through createContainer and so waits for the
        // mutex.
        GlobalScope.launch { createContainer() }
    }

    override fun onProgress(error: Int) {
        // The code is wrapped in a ContainerException so that doCreateContainer can map it to a
        // notification state.
        pendingResult?.complete(ContainerException("Error code ${error}", error))
    }

    override fun onComplete() {
        pendingResult?.complete(null)
    }

    private suspend fun doCreateContainer() {
        val error = runCatching {
            AppLogger.debug(TAG, "Create container")
            if (containerSupervisor.isConnected()) {
                // This throws an IllegalStateException, which runCatching catches. It is not a
                // ContainerException, so no notification is shown and no error event is recorded.
                error("Container already exists")
            }

            // The deferred is created before subscribing, so a callback fired right after
            // addObserver still finds it.
            pendingResult = CompletableDeferred()
            containerSupervisor.addObserver(this)

            notificationPresenter.handleAction(ContainerState.CONTAINER_PROCESSING)

            // A reported error completes the deferred value and fails the creation
            pendingResult?.await()?.let { throw it }
        }.exceptionOrNull()

        if (error == null) {
            AppLogger.debug(TAG, "Container created successfully")
            pendingResult = null
            notificationPresenter.handleAction(ContainerState.CONTAINER_CREATED)
            // A successful creation is reported and the container's password token activated.
            eventRepository.registerContainerCreate(ContainerType.KNOX_CONTAINER)
            passwordTokenPolicy.tryActivate(true)
        } else {
            AppLogger.debug(TAG, "Failed to create container: $error")
            pendingResult = null
            if (error is ContainerException) {
                // Map container error codes to notification states
                val id: ContainerState = when (error.code) {
                    -1000000029 -> ContainerState.CONTAINER_ERROR_WARRANTY
                    -1000000068 -> ContainerState.CONTAINER_ERROR_OWNER
                    -1000000781 -> ContainerState.CONTAINER_ERROR_NOT_ALLOWED
                    -1000000028 -> ContainerState.CONTAINER_USER_REJECT
                    else -> ContainerState.CONTAINER_ERROR_OTHER
                }
                notificationPresenter.handleAction(id)
                eventRepository.registerContainerCreateError(error)
            }
        }
    }

    companion object {
        private const val TAG = "CreateContainerUseCaseImpl"
        private const val INITIAL_STATE = 0
    }
}
