package unnamed;

/**
 * The device control component: reboot, wipe, the device time, and the default protection's policies (screen
 * pinning, Wi-Fi lockdown, multi-user, forbidden apps) the disable phase turns off.
 */
public interface ServiceModule {
    RebootDeviceUseCase getRebootDeviceUseCase();

    WipeDeviceUseCase getWipeDeviceUseCase();

    SetDeviceTimeUseCase getSetDeviceTimeUseCase();

    ScreenPinningPolicy getDeviceRestrictionPolicy();

    WifiConfigLockdownPolicy getWifiConfigLockdownPolicy();

    MultiUserPolicy getMultiUserPolicy();

    ForbiddenAppsPolicy getForbiddenAppsPolicy();

    /** The device info sender the compliance phase runs (CompliancePhaseComponent). */
    RegisterDeviceInfoUseCase getRegisterDeviceInfoUseCase();
}
