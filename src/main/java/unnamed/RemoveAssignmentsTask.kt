package unnamed

/** Removes the applied assignables (AssignableRemover). */
interface RemoveAssignmentsTask {
    fun execute()
}
