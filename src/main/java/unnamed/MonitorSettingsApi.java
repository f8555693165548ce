package unnamed;

/** The VPN settings component (MonitorSettingsComponent over ProviderModule): lockdown and the always-on VPN client. */
public interface MonitorSettingsApi {
    ScreenLockPolicy2 getSettingsReader();

    SetVpnClientUidUseCase getSettingsWriter();
}
