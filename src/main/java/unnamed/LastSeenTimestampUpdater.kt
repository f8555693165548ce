/*
 * Stores the current wall-clock time in milliseconds as the repository's installation time.
 */
package unnamed

class LastSeenTimestampUpdater(private val repo: ProvisioningStateSource) :
    TimestampUpdater {
    override fun run() {
        repo.installationTime = System.currentTimeMillis()
    }
}
