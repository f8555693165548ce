package unnamed

/** The tasks an alarm names in its "scheduledTask" extra (AlarmScheduler2 writes the first). */
enum class ScheduledTaskType {
    SYNCHRONIZE_ASSIGNABLES_TASK,
    EXAMPLE,
    EXAMPLE2,
}
