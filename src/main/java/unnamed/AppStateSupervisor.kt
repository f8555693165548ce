package unnamed

/**
 * Enables and disables applications (hides them or brings them back) through the API the strategy
 * resolves.
 */
interface AppStateSupervisor {
    fun isAppEnabled(uid: String, supportsKnox: Boolean): Boolean

    fun enableApp(uid: String, supportsKnox: Boolean)

    fun disableApp(uid: String, supportsKnox: Boolean)
}
