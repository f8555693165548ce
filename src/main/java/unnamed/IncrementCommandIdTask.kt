package unnamed

/** Advances the stored command id once per service start (IncrementCommandIdTaskImpl). */
interface IncrementCommandIdTask {
    fun incrementCommandId()
}
