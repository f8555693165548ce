package unnamed

/** The disable phase's step: the source and processed holders are deleted (HolderRepositoryCleaner). */
interface ClearAssignmentsTask {
    fun execute()
}
