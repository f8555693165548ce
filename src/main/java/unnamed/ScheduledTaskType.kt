package unnamed

/** The tasks an alarm names in its "scheduledTask" extra (CreateScheduledTaskUseCaseImpl writes the first). */
enum class ScheduledTaskType {
    SYNCHRONIZE_ASSIGNABLES_TASK,
    EXAMPLE,
    EXAMPLE2,
}
