package unnamed

/** Flags of the agent's settings kept in the monitor configuration store. */
object SettingsFlags {

    /**
     * Whether a Knox container creation that has not finished after five minutes asks the user to
     * restart the device; answering "No" turns the question off.
     */
    val askRestart: Flag = Flag("AskRestart", true)

    class Flag(key: String, defaultValue: Boolean) : PreferenceValue<Boolean>(key, defaultValue) {
        val value: Boolean
            get() = get()

        fun set(value: Boolean) = put(value)
    }
}
