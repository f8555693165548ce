package unnamed

/**
 * Switches of the agent's features kept in the monitor config.
 */
object FeatureFlags {

    /** Whether events go through the persistent event queue; on unless switched off. */
    val useEventQueue = object : PreferenceValue<Boolean>("useEventQueue", true) {}
}
