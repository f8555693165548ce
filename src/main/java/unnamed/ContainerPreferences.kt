package unnamed

/** The Knox container settings kept in the monitor configuration store. */
object ContainerPreferences {

    /** The id of the container this agent created; -1 while there is none. */
    val containerId: PreferenceValue<Int> = object : PreferenceValue<Int>("KnoxContainerId", -1) {}
}
