package unnamed

import java.util.concurrent.TimeUnit

/**
 * The rest of [LockedBootInitServiceInteractorImpl]: the start steps whose parts are not in the
 * build yet (DependencyModule.createAssignableLifecycleService), in their places of
 * startServices. They join LockedBootInitServiceInteractorImpl as their parts come in.
 */
class LockedBootInitServiceInteractorImpl(
    private val assignableSupervisor: AssignableScheduler,
    private val assignableQueue: AssignableQueue,
    private val startUniversalEventQueueUseCase: StartUniversalEventQueueUseCase,
    private val cleanUniversalEventQueueUseCase: CleanUniversalEventQueueUseCase,
) {
    private suspend fun startServices() {
        // The queue is cleared before it is started, so each start begins empty.
        runCatching { cleanUniversalEventQueueUseCase() }
            .onSuccess { AppLogger.debug(TAG, "UniversalEventQueue cleared") }
            .onFailure { AppLogger.debug(TAG, "Failed to clear UniversalEventQueue: $it") }

        runCatching { startUniversalEventQueueUseCase() }
            .onSuccess { AppLogger.debug(TAG, "UniversalEventQueue started") }
            .onFailure { AppLogger.debug(TAG, "Failed to start UniversalEventQueue: $it") }

        // (wake lock)

        runCatching { assignableQueue.startWorkers() }
            .onSuccess { AppLogger.debug(TAG, "assignableQueue startWorkers") }
            .onFailure { AppLogger.debug(TAG, "Failed to start assignableQueue: $it") }

        runCatching {
            // The two periods are 60,000 ms and 1,800,000 ms.
            assignableSupervisor.setPeriod(
                TimeUnit.MINUTES.toMillis(1),
                TimeUnit.MINUTES.toMillis(30)
            )
        }.onSuccess { AppLogger.debug(TAG, "Schedule assignables synchronization") }
            .onFailure { AppLogger.debug(TAG, "Failed to schedule assignables synchronization: $it") }

        // (delay, command ID, command executor, socket server connection)
    }
}
