package unnamed;

/**
 * The scheduled task component (ScheduledTaskComponent over PlatformProvidersModule): schedules and
 * cancels the app's alarm-driven tasks.
 */
public interface BootModule {
    CreateScheduledTaskUseCase getCreateScheduledTaskUseCase();

    CancelScheduledTaskUseCase getCancelScheduledTaskUseCase();
}
