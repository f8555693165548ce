/*
 * Stores the current wall-clock time in milliseconds as the last synchronization time.
 */
package unnamed

class TimestampRecorder(private val repo: ProvisioningStateSource) : UpdateLastSynchronizationTimeUseCase {

    override fun run() {
        repo.lastSynchronizationTime = System.currentTimeMillis()
    }
}
