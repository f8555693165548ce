/*
 * Exposes eight argument-free getters, through which one object hands out each listed dependency;
 * this interface holds no state and imposes no call order.
 */
package unnamed;

public interface ComponentProvider {

    PrefsRecord getPrefsRecord();
    GetSimCardInfoUseCase getSimCardInfoUseCase();
    RoamingProvider getRoamingProvider();
    MaybeMakeOriginalSimCorporateUseCase getOriginalSimUseCase();
    PhoneNumberDetectionLifecycle getPhoneNumberDetectionLifecycle();
    SendNumberDetectionSmsUseCase getSendNumberDetectionSmsUseCase();
    SetTelephonyConfigUseCase getSetTelephonyConfigUseCase();
    RoamingMapper getRoamingToSpStringMapper();
}
