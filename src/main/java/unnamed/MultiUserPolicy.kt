package unnamed

/** Allows or disallows Multi-User mode; the device protection steps call it. */
interface MultiUserPolicy {
    fun enable()

    fun disable()
}
