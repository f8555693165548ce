// Parked from DaggerAppComponent.java (the first commit's text; not built): the members whose types
// are written nowhere (the AppComponent interface of these getters, SystemModule, DevicePolicyModule,
// DeviceStateModule, the Applications/Configuration/Events/Security/DirectBoot/Tasks/Work components,
// DeviceStateMonitor, DeviceStateChecker, the settings and policy controllers, WorkScheduler, ...).
// The built part keeps the encryption state handler, its receiver injection, the context and
// Knox info providers and their fields; its constructor takes the three dependencies those use
// (the members it holds are no longer repeated here). No caller in the tree reads these getters.
package unnamed;

import android.app.AlarmManager;
import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository;
import ru.nortezo.mcc.device.framework.encryption.receiver.EncryptionReceiver;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.eventbus.EventBus;
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;

/**
 * Most getters build a new object on every call from the component dependencies. Only the
 * encryption state handler, the device state monitor and the device status notifier are wrapped in
 * DoubleCheck, so each is created once per component and then shared.
 */
public final class DaggerAppComponent implements AppComponent {
    public final SystemModule systemModule;
    public final DevicePolicyModule devicePolicyModule;
    public final ApplicationsComponent applicationsComponent;
    public final DeviceStateModule deviceStateModule;
    public final TasksComponent tasksComponent;
    public final ConfigurationComponent configurationComponent;
    public final SecurityComponent securityComponent;
    public final EventsComponent eventsComponent;
    public final WorkComponent workComponent;
    public final EventBusComponent eventBusComponent;
    public final DirectBootComponent directBootComponent;
    public SendUniversalEventUseCaseProvider sendUniversalEventUseCaseProvider;
    public Provider<DeviceStateMonitor> deviceStateMonitorProvider;
    public AdminInfoProvider adminInfoProvider;
    public Provider<DeviceStatusNotifier> deviceStatusNotifierProvider;

    /**
     * encryptionModule is not stored; it reaches only the encryption handler provider. The order
     * of assignments matters: each wrapper provider must exist before the switching provider that
     * receives it, or null would be captured.
     */
    public DaggerAppComponent(SystemModule systemModule, EncryptionModule encryptionModule, DeviceStateModule deviceStateModule, DevicePolicyModule devicePolicyModule, AndroidComponent androidComponent, ApplicationsComponent applicationsComponent, ConfigurationComponent configurationComponent, EventBusComponent eventBusComponent, EventsComponent eventsComponent, InfoComponent infoComponent, SecurityComponent securityComponent, DirectBootComponent directBootComponent, TasksComponent tasksComponent, WorkComponent workComponent) {
        this.systemModule = systemModule;
        this.devicePolicyModule = devicePolicyModule;
        this.applicationsComponent = applicationsComponent;
        this.deviceStateModule = deviceStateModule;
        this.tasksComponent = tasksComponent;
        this.configurationComponent = configurationComponent;
        this.securityComponent = securityComponent;
        this.eventsComponent = eventsComponent;
        this.workComponent = workComponent;
        this.eventBusComponent = eventBusComponent;
        this.directBootComponent = directBootComponent;
        // The context and Knox info providers and the encryption handler are built by DaggerAppComponent.java.
        this.sendUniversalEventUseCaseProvider = new SendUniversalEventUseCaseProvider(eventsComponent);
        // The one monitor instance is shared by getDeviceStateMonitor, getDeviceStateChecker and
        // both receivers that get it injected.
        this.deviceStateMonitorProvider = DoubleCheck.provider(new SingleSwitchingProvider(deviceStateModule, this.sendUniversalEventUseCaseProvider, 8));
        this.adminInfoProvider = new AdminInfoProvider(infoComponent);
        this.deviceStatusNotifierProvider = DoubleCheck.provider(new PairSwitchingProvider(deviceStateModule, this.contextProvider, this.adminInfoProvider, 2));
    }

    /**
     * A null Context or KnoxInfo from a component throws NullPointerException before the module is
     * called. The controller is new on each call.
     */
    @Override
    public final KnoxSettingsController getKnoxSettingsController() {
        DevicePolicyModule module = devicePolicyModule;
        Context context = androidComponent.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        KnoxInfo knoxInfo = infoComponent.getKnoxInfo();
        Objects.requireNonNull(knoxInfo, "Cannot return null from a non-@Nullable component method");
        KnoxSettingsController controller = module.provideKnoxSettingsController(context, knoxInfo);
        Objects.requireNonNull(controller, "Cannot return null from a non-@Nullable @Provides method");
        return controller;
    }

    @Override
    public final MonitorSettingsController getMonitorSettingsController() {
        DevicePolicyModule module = devicePolicyModule;
        Context context = androidComponent.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        KnoxInfo knoxInfo = infoComponent.getKnoxInfo();
        Objects.requireNonNull(knoxInfo, "Cannot return null from a non-@Nullable component method");
        MonitorInfo info = infoComponent.getMonitorInfo();
        Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
        MonitorSettingsController controller = module.provideMonitorSettingsController(context, knoxInfo, info);
        Objects.requireNonNull(controller, "Cannot return null from a non-@Nullable @Provides method");
        return controller;
    }

    @Override
    public final WorkScheduler getWorkScheduler() {
        SystemModule module = systemModule;
        Context context = androidComponent.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        MonitorInfo info = infoComponent.getMonitorInfo();
        Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
        WorkSettings workSettings = workComponent.getWorkSettings();
        Objects.requireNonNull(workSettings, "Cannot return null from a non-@Nullable component method");
        WorkScheduler scheduler = module.provideWorkScheduler(context, info, workSettings);
        Objects.requireNonNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
        return scheduler;
    }

    /**
     * If the bus is null, the NullPointerException leaves client.eventBus unchanged.
     */
    @Override
    public final void injectEventBusClient(EventBusClient client) {
        EventBus bus = eventBusComponent.getEventBus();
        Objects.requireNonNull(bus, "Cannot return null from a non-@Nullable component method");
        client.eventBus = bus;
    }

    /**
     * The monitor is assigned before the bus is checked. A null bus therefore leaves the receiver
     * with its monitor set but its eventBus unchanged.
     */
    @Override
    public final void injectDeviceStateReceiver(DeviceStateReceiver receiver) {
        receiver.deviceStateMonitor = deviceStateMonitorProvider.get();
        EventBus bus = eventBusComponent.getEventBus();
        Objects.requireNonNull(bus, "Cannot return null from a non-@Nullable component method");
        receiver.eventBus = bus;
    }

    @Override
    public final ApplicationsPolicy getApplicationsPolicy() {
        DevicePolicyModule module = devicePolicyModule;
        ApplicationsRepository repository = applicationsComponent.getApplicationsRepository();
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
        ApplicationsSettings settings = applicationsComponent.getApplicationsSettings();
        Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable component method");
        ApplicationsPolicy policy = module.provideApplicationsPolicy(repository, settings);
        Objects.requireNonNull(policy, "Cannot return null from a non-@Nullable @Provides method");
        return policy;
    }

    @Override
    public final AlarmScheduler getAlarmScheduler() {
        SystemModule module = systemModule;
        Context context = androidComponent.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        KnoxInfo knoxInfo = infoComponent.getKnoxInfo();
        Objects.requireNonNull(knoxInfo, "Cannot return null from a non-@Nullable component method");
        AlarmManager manager = androidComponent.getAlarmManager();
        Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
        AlarmScheduler scheduler = module.provideAlarmScheduler(context, knoxInfo, manager);
        Objects.requireNonNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
        return scheduler;
    }

    @Override
    public final SystemSettingsController getSystemSettingsController() {
        SystemModule module = systemModule;
        Context context = androidComponent.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        SystemSettingsController controller = module.provideSystemSettingsController(context);
        Objects.requireNonNull(controller, "Cannot return null from a non-@Nullable @Provides method");
        return controller;
    }

    @Override
    public final KnoxPolicyController getKnoxPolicyController() {
        DevicePolicyModule module = devicePolicyModule;
        Context context = androidComponent.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        KnoxInfo knoxInfo = infoComponent.getKnoxInfo();
        Objects.requireNonNull(knoxInfo, "Cannot return null from a non-@Nullable component method");
        KnoxPolicyController controller = module.provideKnoxPolicyController(context, knoxInfo);
        Objects.requireNonNull(controller, "Cannot return null from a non-@Nullable @Provides method");
        return controller;
    }

    /**
     * KnoxInfo and MonitorInfo are fetched twice: once for DeviceFeatures and once for the checker
     * itself. The argument order must match provideDeviceStateChecker's twelve parameters.
     */
    @Override
    public final DeviceStateChecker getDeviceStateChecker() {
        DeviceStateModule module = deviceStateModule;
        AdminInfo adminInfo = infoComponent.getAdminInfo();
        Objects.requireNonNull(adminInfo, "Cannot return null from a non-@Nullable component method");
        DeviceInfo deviceInfo = infoComponent.getDeviceInfo();
        Objects.requireNonNull(deviceInfo, "Cannot return null from a non-@Nullable component method");
        // This is the same deviceStateModule as module, under a second name.
        DeviceStateModule featuresModule = deviceStateModule;
        KnoxInfo knoxInfo = infoComponent.getKnoxInfo();
        Objects.requireNonNull(knoxInfo, "Cannot return null from a non-@Nullable component method");
        MonitorInfo monitorInfo = infoComponent.getMonitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        DeviceFeatures deviceFeatures = featuresModule.provideDeviceFeatures(knoxInfo, monitorInfo);
        Objects.requireNonNull(deviceFeatures, "Cannot return null from a non-@Nullable @Provides method");
        TaskExecutor taskExecutor = tasksComponent.getTaskExecutor();
        Objects.requireNonNull(taskExecutor, "Cannot return null from a non-@Nullable component method");
        // This is the shared monitor, not a new one. Its first use anywhere creates it.
        DeviceStateMonitor deviceStateMonitor = deviceStateMonitorProvider.get();
        KnoxInfo checkerKnoxInfo = infoComponent.getKnoxInfo();
        Objects.requireNonNull(checkerKnoxInfo, "Cannot return null from a non-@Nullable component method");
        MonitorConfigRepository repository = this.configurationComponent.getMonitorConfigRepository();
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
        MonitorInfo checkerMonitorInfo = infoComponent.getMonitorInfo();
        Objects.requireNonNull(checkerMonitorInfo, "Cannot return null from a non-@Nullable component method");
        SecuritySettings securitySettings = this.securityComponent.getSecuritySettings();
        Objects.requireNonNull(securitySettings, "Cannot return null from a non-@Nullable component method");
        EventRepository eventRepository = eventsComponent.getEventRepository();
        Objects.requireNonNull(eventRepository, "Cannot return null from a non-@Nullable component method");
        TaskScheduler taskScheduler = tasksComponent.getTaskScheduler();
        Objects.requireNonNull(taskScheduler, "Cannot return null from a non-@Nullable component method");
        SendUniversalEventUseCase sendUniversalEventUseCase = eventsComponent.getSendUniversalEventUseCase();
        Objects.requireNonNull(sendUniversalEventUseCase, "Cannot return null from a non-@Nullable component method");
        DeviceStateChecker checker = module.provideDeviceStateChecker(adminInfo, deviceInfo, deviceFeatures, taskExecutor, deviceStateMonitor, checkerKnoxInfo, repository, checkerMonitorInfo, securitySettings, eventRepository, taskScheduler, sendUniversalEventUseCase);
        Objects.requireNonNull(checker, "Cannot return null from a non-@Nullable @Provides method");
        return checker;
    }

    /**
     * The factory is assigned before the monitor. A null factory throws before the monitor
     * provider is touched.
     */
    public final void injectDirectBootReceiver(DirectBootReceiver receiver) {
        DirectBootAwareLazyFactory<DirectBootDataSource> factory = directBootComponent.getDirectBootDataSourceFactory();
        Objects.requireNonNull(factory, "Cannot return null from a non-@Nullable component method");
        receiver.dataSourceFactory = factory;
        receiver.deviceStateMonitor = deviceStateMonitorProvider.get();
    }

    @Override
    public final DeviceStateMonitor getDeviceStateMonitor() {
        return deviceStateMonitorProvider.get();
    }

    /**
     * Its constructor is private, so instances come only from inside DaggerAppComponent. It holds
     * more modules and components than the DaggerAppComponent constructor takes.
     */
    public static final class Builder {
        public SystemModule systemModule;
        public EncryptionModule encryptionModule;
        public DeviceStateModule deviceStateModule;
        public DevicePolicyModule devicePolicyModule;
        public AccountComponent accountComponent;
        public AdminComponent adminComponent;
        public AndroidComponent androidComponent;
        public ApplicationsComponent applicationsComponent;
        public AssignablesComponent assignablesComponent;
        public ConfigurationComponent configurationComponent;
        public EventBusComponent eventBusComponent;
        public EventsComponent eventsComponent;
        public InfoComponent infoComponent;
        public SecurityComponent securityComponent;
        public ScreenComponent screenComponent;
        public CertificateComponent certificateComponent;
        public DirectBootComponent directBootComponent;
        public TasksComponent tasksComponent;
        public TimeComponent timeComponent;
        public UpdateComponent updateComponent;
        public WorkComponent workComponent;
        public WifiComponent wifiComponent;

        private Builder() {}
    }

    /**
     * Re-queries the events component on each get(); a null use case throws.
     */
    public static final class SendUniversalEventUseCaseProvider implements Provider {
        public final EventsComponent eventsComponent;

        @Override
        public final Object get() {
            SendUniversalEventUseCase sendUniversalEventUseCase = eventsComponent.getSendUniversalEventUseCase();
            Objects.requireNonNull(sendUniversalEventUseCase, "Cannot return null from a non-@Nullable component method");
            return sendUniversalEventUseCase;
        }

        public SendUniversalEventUseCaseProvider(EventsComponent eventsComponent) {
            this.eventsComponent = eventsComponent;
        }
    }

    /**
     * Re-queries the component on each get(); a null AdminInfo throws.
     */
    public static final class AdminInfoProvider implements Provider {
        public final InfoComponent infoComponent;

        @Override
        public final Object get() {
            AdminInfo adminInfo = infoComponent.getAdminInfo();
            Objects.requireNonNull(adminInfo, "Cannot return null from a non-@Nullable component method");
            return adminInfo;
        }

        public AdminInfoProvider(InfoComponent infoComponent) {
            this.infoComponent = infoComponent;
        }
    }
}
