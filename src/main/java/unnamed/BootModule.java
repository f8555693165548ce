package unnamed;

/**
 * The scheduled task component (ProvidersModule3 over PlatformProvidersModule): schedules and
 * cancels the app's alarm-driven tasks.
 */
public interface BootModule {
    CreateScheduledTaskUseCase getCreateScheduledTaskUseCase();

    CancelScheduledTaskUseCase getCancelScheduledTaskUseCase();
}
