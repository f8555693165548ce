package unnamed

/** Cancels a scheduled task's alarm (ScheduledTaskCanceller) by the id its scheduling returned. */
interface CancelScheduledTaskUseCase {
    fun cancelTask(id: String)
}
