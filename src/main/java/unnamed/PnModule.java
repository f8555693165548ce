package unnamed;

import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase;

/**
 * The events component, as the telephony and inventory components read it: the use case that
 * queues universal events for the server, and the device info listener that sends them as events.
 */
public interface PnModule {
    /** The rest of the events component (AppComponentImpl over EventRepositoryModule and UniversalEventModule). */
    AppRegistrationListener createEventSender();

    LocationRegistrar createStatusReporter();

    AppInstallErrorReporter createUploader();

    RegisterContainerCreatedUseCase createCertificateStore();

    UniversalEventQueueShutdown createMetricsCollector();

    AssignableEventRepository createProfileSource();

    ScreenLockEventRepository createRuleStore();

    StartUniversalEventQueueUseCase createSubscriber();

    DeviceInfoPublisher createStateStore();

    CleanUniversalEventQueueUseCase createConsentChecker();

    PolicyEventRepository createAppSource();

    ConnectionEventRepository createEventClient();

    RegisterAppUninstallErrorUseCase createSettingsStore();

    LicenseEventRepository createServerRepository();

    ContainerEventRepository createInstalledAppSource();

    SendUniversalEventUseCase sendUniversalEventUseCase();

    DeviceInfoListener getDeviceInfoListener();

    /** The queue's clean-up and the queue itself (the disable phase drops and stops it). */
    CleanUniversalEventQueueUseCase getCleanUniversalEventQueueUseCase();

    EventDispatcher getUniversalEventQueue();
}
