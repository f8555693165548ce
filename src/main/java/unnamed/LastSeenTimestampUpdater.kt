package unnamed

class LastSeenTimestampUpdater(private val repo: TimestampRepository) :
    TimestampUpdater {
    /**
     * Saves wall-clock milliseconds, which shift if the device clock changes.
     */
    override fun run() {
        repo.saveTimestamp(System.currentTimeMillis())
    }
}
