package unnamed;

/**
 * The telephony component: SIM card state, roaming, SMS sending and phone number detection, as
 * DaggerTelephonyComponent builds them.
 */
public interface TelephonyComponent {
    GetSimCardInfoUseCase getSimCardInfoUseCase();

    PhoneNumberDetectionLifecycle phoneNumberDetectionLifecycle();

    MaybeMakeOriginalSimCorporateUseCase maybeMakeOriginalSimCorporateUseCase();

    SendNumberDetectionSmsUseCase sendNumberDetectionSmsUseCase();

    PrefsRecord prefsRecord();

    RoamingMapper sessionStore();

    SetTelephonyConfigUseCase setTelephonyConfigUseCase();

    RoamingProvider roamingProvider();

    CheckRoamingChangedUseCase phoneCallApi();

    SimChangeChecker simCardApi();
}
