package unnamed

/** Starts the parts that live as long as the monitor service (StartServiceObjectsTaskImpl). */
interface StartServiceObjectsTask {
    fun start()
}
