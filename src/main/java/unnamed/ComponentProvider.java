package unnamed;

/**
 * Telephony, SIM, SMS and app-wide dependencies, each exposed through one getter for code that
 * reads them from this component.
 */
public interface ComponentProvider {

    PrefsRecord getPrefsRecord();
    DisableFeatureUseCaseFactory getDisableFeatureUseCaseFactory();
    GetSimCardInfoUseCase getSimCardInfoUseCase();
    RoamingProvider getRoamingProvider();
    TelephonyStateRepository getTelephonyStateRepository();
    AppDispatchers getAppDispatchers();
    MaybeMakeOriginalSimCorporateUseCase getOriginalSimUseCase();
    PhoneNumberDetectionLifecycle getPhoneNumberDetectionLifecycle();
    SendNumberDetectionSmsUseCase getSendNumberDetectionSmsUseCase();
    SetTelephonyConfigUseCase getSetTelephonyConfigUseCase();
    OutgoingSmsObserver getOutgoingSmsObserver();
    AppContextHolder getAppContextHolder();
}
