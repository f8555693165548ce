package unnamed;

import java.util.Objects;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import ru.nortezo.mcc.applications.presentation.view.RequestUnknownSourcesPermissionActivity;
import ru.nortezo.mcc.eventbus.EventBus;
import ru.nortezo.mcc.info.domain.MonitorInfo;

/**
 * The part of the application-management graph (AppComponent5) that is in the build: the package
 * receivers' injection and the unknown-sources permission request. AppComponent5 takes its place once its other bindings compile.
 */
public final class ApplicationsComponent {
    public final EventBusModule eventBusModule;
    public final DeviceInfoModule2 infoModule;
    public final ContextModule2 contextModule;
    public Provider<UnknownSourcesPermissionPresenter> unknownSourcesPermissionCheckerProvider;

    public ApplicationsComponent(final EventBusModule eventBusModule, final DeviceInfoModule2 infoModule,
            final ContextModule2 contextModule) {
        this.eventBusModule = eventBusModule;
        this.infoModule = infoModule;
        this.contextModule = contextModule;
        this.unknownSourcesPermissionCheckerProvider = DoubleCheck.provider(
                (Provider<UnknownSourcesPermissionPresenter>) () -> new UnknownSourcesPermissionPresenterImpl(contextModule.getContext()));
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

    public final void injectRequestUnknownSourcesPermissionActivity(RequestUnknownSourcesPermissionActivity activity) {
        activity.presenter = this.unknownSourcesPermissionCheckerProvider.get();
    }
}
