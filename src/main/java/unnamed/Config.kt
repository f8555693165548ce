package unnamed

/** Switches of the agent kept in its monitor config. */
object Config {
    /** Whether events are queued as commands for the server; on unless switched off. */
    @JvmField
    val useCommandQueue: PreferenceValue<Boolean> = object : PreferenceValue<Boolean>("UseCommandQueue", true) {}
}
