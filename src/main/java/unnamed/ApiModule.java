package unnamed;

/** The monitor service part the disable phase takes: the use case that stops the monitor service. */
public interface ApiModule {
    StopMonitorServiceUseCase getStopMonitorServiceUseCase();

    StartMonitorServiceUseCase getStartMonitorServiceUseCase();
}
