package unnamed;

/** The VPN settings component (MonitorSettingsComponent over ProviderModule): lockdown and the always-on VPN client. */
public interface MonitorSettingsApi {
    SetVpnLockdownEnabledUseCase getSettingsReader();

    SetVpnClientUidUseCase getSettingsWriter();
}
