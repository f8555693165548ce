package unnamed;

import java.util.Objects;

import ru.nortezo.mcc.admin.presentation.AskAdminActivity;
import ru.nortezo.mcc.eventbus.EventBus;
import ru.nortezo.mcc.knoxlicense.framework.KnoxLicenseReceiver;
import javax.inject.Provider;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.info.domain.DeviceInfo;

/**
 * Wires the Knox license objects: the part whose types are in the build (the licence receiver's
 * and the admin request's injection). The rest of the class waits in KnoxLicenseGraphComponent.2.java.
 */
public final class KnoxLicenseGraphComponent {
    public final EventBusModule contextModule;

    public KnoxLicenseGraphComponent(EventBusModule eventBusModule) {
        // The field named contextModule holds the EventBusModule and is read only for
        // getEventBus().
        this.contextModule = eventBusModule;
    }

    /**
     * Only the event bus is injected. A null bus throws before assignment, so the activity field
     * keeps its previous value.
     */
    public void injectAskAdminActivity(AskAdminActivity askAdminActivity) {
        EventBus eventBus = this.contextModule.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        askAdminActivity.eventBus = eventBus;
    }

    public void injectKnoxLicenseReceiver(KnoxLicenseReceiver knoxLicenseReceiver) {
        // Each injection gets a new error status mapper, as KnoxLicenseModule.createErrorStatusMapper
        // builds it.
        knoxLicenseReceiver.errorStatusMapper = new ErrorStatusMapper();
    }

    /**
     * Each nested provider calls one module getter per get() and throws NullPointerException on
     * null, so a null never reaches a dependent.
     */
    public static final class BootInfoProvider implements Provider {
        public final BootInfoModule bootModule;

        public BootInfoProvider(BootInfoModule bootInfoModule) {
            this.bootModule = bootInfoModule;
        }

        @Override
        public Object get() {
            BootInfoRepository repository = this.bootModule.getBootInfoRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    public static final class DeviceInfoProvider implements Provider {
        public final DeviceInfoModule2 coreComponent;

        public DeviceInfoProvider(DeviceInfoModule2 deviceInfoModule2) {
            this.coreComponent = deviceInfoModule2;
        }

        @Override
        public Object get() {
            DeviceInfo deviceInfo = this.coreComponent.getDeviceInfo();
            Objects.requireNonNull(deviceInfo, "Cannot return null from a non-@Nullable component method");
            return deviceInfo;
        }
    }

    public static final class SettingsProvider implements Provider {
        public final DeviceInfoModule2 coreComponent;

        public SettingsProvider(DeviceInfoModule2 deviceInfoModule2) {
            this.coreComponent = deviceInfoModule2;
        }

        @Override
        public Object get() {
            KnoxInfo knoxInfo = this.coreComponent.getKnoxInfo();
            Objects.requireNonNull(knoxInfo, "Cannot return null from a non-@Nullable component method");
            return knoxInfo;
        }
    }
}
