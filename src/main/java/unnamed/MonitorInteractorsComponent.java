package unnamed;

/** The disable and wipe interactors' component (MonitorInteractorsComponentImpl): the disable phase and the disable with a wipe. */
public interface MonitorInteractorsComponent {
    DisableMonitorInteractor getDataSource();

    WipeDeviceInteractor getSessionStore();
}
