package unnamed

/** Decides at provisioning whether a Knox container may be created, and stores the answer. */
interface ResolveContainerAllowanceTask {
    fun resolve()
}
