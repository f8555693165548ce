package unnamed

/** The disable phase's first step: the assignable queue stops processing (AssignmentProcessorStopper). */
interface StopAssignmentsProcessingTask {
    fun execute()
}
