package unnamed;

import ru.nortezo.mcc.knoxlicense.framework.KnoxLicenseReceiver;

/**
 * The part of the Knox licence graph (AppComponent3) that is in the build: the licence receiver's
 * injection. Each injection gets a new error status mapper, as KnoxLicenseModule.createErrorStatusMapper
 * builds it. AppComponent3 takes its place once its other bindings compile.
 */
public final class KnoxLicenseComponent {

    public void injectKnoxLicenseReceiver(KnoxLicenseReceiver knoxLicenseReceiver) {
        knoxLicenseReceiver.errorStatusMapper = new ErrorStatusMapper();
    }
}
