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
) {
    private suspend fun startServices() {
        // (queue clean and start, wake lock)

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
