package unnamed

/** The init step that records the monitor's installation time (implemented by [LastSeenTimestampUpdater]). */
interface TimestampUpdater {
    fun run()
}
