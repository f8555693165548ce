package unnamed;

import java.util.Objects;

import ru.nortezo.mcc.admin.presentation.AskAdminActivity;
import ru.nortezo.mcc.eventbus.EventBus;
import ru.nortezo.mcc.knoxlicense.framework.KnoxLicenseReceiver;

/**
 * Wires the Knox license objects: the part whose types are in the build (the licence receiver's
 * and the admin request's injection). The rest of the class waits in AppComponent3.2.java.
 */
public final class AppComponent3 {
    public final EventBusModule contextModule;

    public AppComponent3(EventBusModule eventBusModule) {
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
}
