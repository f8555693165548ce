package unnamed

/** Process-wide state: ready once App.onCreate has set up the runtime state. */
object AppState {
    @Volatile
    var isReady: Boolean = false
}
