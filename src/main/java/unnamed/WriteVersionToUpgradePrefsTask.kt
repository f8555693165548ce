package unnamed

/** The init phase's step: the monitor version is stored for the next upgrade check (MonitorVersionSaver). */
interface WriteVersionToUpgradePrefsTask {
    fun execute()
}
