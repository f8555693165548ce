/*
 * Tears down the service's background work in one coroutine launched on a scope of its own. It
 * stops the universal event queue, container-app monitoring, permission polling and the service
 * objects, in that order. It then unregisters broadcast receivers and releases the wake lock.
 * shutdown returns the Job, which callers may join or cancel. While a shutdown Job is still
 * active, further calls get that same Job back and nothing new is started. Once that Job has
 * ended, the next call launches a fresh run of every step.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ShutdownServiceInteractor(
  private val shutdownUniversalEventQueueUseCase: UniversalEventQueueShutdown,
  private val stopServiceObjectsTask: StopServiceObjectsPort,
  private val unregisterBroadcastReceiversTask: UnregisterBroadcastReceiversTask,
  private val wakeLockPolicy: WakeLockPolicy,
  private val stopUserDependedPermissionsPollingUseCase: StopUserDependedPermissionsPollingUseCase,
  private val stopObservingContainerAppsStateUseCase: SourceProcessor,
) : ShutdownHandle {
  private val scope = CoroutineUtils.createDefaultScope(LOG_TAG)
  /**
   * Null until the first shutdown call. After that it holds the most recently launched Job, whose
   * active state decides whether the next call launches again.
   */
  private var shutdownJob: Job? = null

  override fun shutdown(): Job {
    // For example, no job yet gives null != true, which is true, so a run starts. A completed or
    // cancelled job gives false != true, which is also true. Only a running job yields false.
    val isFinished = shutdownJob?.isActive != true
    if (isFinished) {
      shutdownJob =
        scope.launch {
          // Every step runs in its own runCatching, so a failing step is logged and the remaining
          // steps still run.
          // The content observers' step, after the service objects, waits in ShutdownServiceInteractor.2.kt.
          runCatching {
            // runCatching catches any Throwable, CancellationException included. A cancellation
            // thrown inside a step is therefore logged as a failure rather than ending the job at
            // that point.
            shutdownUniversalEventQueueUseCase.shutdown()
          }.onSuccess {
            Logger.debug(LOG_TAG, "UniversalEventQueue stopped")
          }.onFailure {
            Logger.error(LOG_TAG, "Failed to stop UniversalEventQueue: $it")
          }

          runCatching {
            stopObservingContainerAppsStateUseCase.execute()
          }.onSuccess {
            Logger.debug(LOG_TAG, "Container apps monitoring stopped")
          }.onFailure {
            Logger.error(LOG_TAG, "Failed to stop container apps monitoring: $it")
          }

          runCatching {
            stopUserDependedPermissionsPollingUseCase.stop()
          }.onSuccess {
            Logger.debug(LOG_TAG, "User depended permissions polling stopped")
          }.onFailure {
            Logger.error(LOG_TAG, "Failed to stop user depended permissions polling: $it")
          }

          runCatching {
            stopServiceObjectsTask.stop()
          }.onSuccess {
            Logger.debug(LOG_TAG, "Service objects stopped")
          }.onFailure {
            Logger.error(LOG_TAG, "Failed to stop service objects: $it")
          }

          runCatching {
            unregisterBroadcastReceiversTask.unregisterReceivers()
          }.onSuccess {
            Logger.debug(LOG_TAG, "Broadcast receivers unregistered")
          }.onFailure {
            Logger.error(LOG_TAG, "Failed to unregister broadcast receivers: $it")
          }

          // The wake lock is released only after every earlier step has run, whether or not those
          // steps failed.
          runCatching {
            wakeLockPolicy.releaseWakeLock()
          }.onSuccess {
            Logger.debug(LOG_TAG, "Wake lock released")
          }.onFailure {
            Logger.error(LOG_TAG, "Failed to release wake lock: $it")
          }
        }
    }
    // The !! holds because both branches leave shutdownJob set: either it was just assigned, or
    // the active check found it non-null.
    return shutdownJob!!
  }

  companion object {
    private const val LOG_TAG = "ShutdownServiceInteractorImpl"
  }
}
