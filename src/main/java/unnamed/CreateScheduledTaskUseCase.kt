package unnamed

/**
 * Arms a scheduled task's alarm (CreateScheduledTaskUseCaseImpl): first after [triggerAtMillis] (or the interval),
 * then every [intervalAtMillis] when one is given; returns the alarm's id.
 */
interface CreateScheduledTaskUseCase {
    fun execute(triggerAtMillis: Long?, intervalAtMillis: Long?): String
}
