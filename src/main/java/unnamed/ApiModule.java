package unnamed;

/** The monitor service part the disable phase takes (the use case that stops the monitor service), the init phase's start of it and the compliance phase's wake lock. */
public interface ApiModule {
    StopMonitorServiceUseCase getStopMonitorServiceUseCase();

    StartMonitorServiceUseCase getStartMonitorServiceUseCase();

    /** The wake lock policy the compliance phase takes (CompliancePhaseComponent). */
    WakeLockPolicy getWakeLockPolicy();
}
