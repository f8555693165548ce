package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.info.domain.DeviceInfo;

/**
 * Dispatches to one of the modules' three-argument provider methods, chosen by caseId (the form of SwitchingProvider2).
 * Case 9: the Wi-Fi restrictions' lazy data source factory (RestrictionsComponent); case 16: the monitor_config
 * preferences' factory (MonitorSettingsComponent); case 10: the device password policy (SettingsComponentImpl). The
 * other components that build it (AppsGraphComponent, UpgradeGraphComponent, MonitorInteractorsComponentImpl) add their cases as they come in.
 */
public final class SwitchingProvider6 implements Provider {
    public final Object module;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final int caseId;

    public SwitchingProvider6(Object module, Provider firstProvider, Provider secondProvider, Provider thirdProvider, int caseId) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.caseId = caseId;
    }

    @Override
    public final Object get() {
        switch (caseId) {
            case 9:
                return Objects.requireNonNull(((NetworkRestrictionsModule) module).wifiDataFactory((Context) firstProvider.get(), (DeviceInfo) secondProvider.get(), (BootInfoRepository) thirdProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            case 10:
                return Objects.requireNonNull(((PasswordSecurityModule) module).provideDevicePasswordPolicy((Context) firstProvider.get(), (KnoxInfo) secondProvider.get(), (PasswordSettingsPolicyFactory) thirdProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            case 16:
                return Objects.requireNonNull(((ProviderModule) module).provideMonitorConfigFactory((Context) firstProvider.get(), (DeviceInfo) secondProvider.get(), (BootInfoRepository) thirdProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            default:
                throw new AssertionError(caseId);
        }
    }
}
