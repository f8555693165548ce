package unnamed;

import java.util.Objects;

import ru.nortezo.mcc.eventbus.EventBus;
import ru.nortezo.mcc.info.domain.MonitorInfo;

/**
 * The part of the application-management graph (AppComponent5) that is in the build: the package
 * receivers' injection. AppComponent5 takes its place once its other bindings compile.
 */
public final class ApplicationsComponent {
    public final EventBusModule eventBusModule;
    public final DeviceInfoModule2 infoModule;

    public ApplicationsComponent(final EventBusModule eventBusModule, final DeviceInfoModule2 infoModule) {
        this.eventBusModule = eventBusModule;
        this.infoModule = infoModule;
    }

    public final void injectPackageEventReceiver(AppInstallReceiver receiver) {
        EventBus eventBus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        receiver.eventBus = eventBus;
        MonitorInfo monitorInfo = this.infoModule.getMonitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        receiver.monitorInfo = monitorInfo;
    }

    public final void injectPermissionEventReceiver(PackageChangeReceiver receiver) {
        EventBus eventBus = this.eventBusModule.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        receiver.eventBus = eventBus;
        MonitorInfo monitorInfo = this.infoModule.getMonitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        receiver.monitorInfo = monitorInfo;
    }
}
