/*
 * Single provider class that serves two bindings chosen by switchId. Both bindings take the module
 * plus ten providers. When get is called, it reads all ten providers in order, casts each value to
 * the type the chosen module method expects and returns the non-null result. The meaning of each
 * argN provider therefore depends on switchId.
 */
package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser;

public final class SwitchProvider implements Provider {
    public final ApplicatorModule module;
    /**
     * The arg providers are raw, so their types are checked only by the casts in get.
     */
    public final Provider arg0Provider;
    public final Provider arg1Provider;
    public final Provider arg2Provider;
    public final Provider arg3Provider;
    public final Provider arg4Provider;
    public final Provider arg5Provider;
    public final Provider arg6Provider;
    public final Provider arg7Provider;
    public final Provider arg8Provider;
    public final Provider arg9Provider;
    /**
     * 0 selects the app-rule applicator; any other value selects the Wi-Fi profile applicator.
     */
    public final int switchId;

    public SwitchProvider(ApplicatorModule module, Provider arg0Provider, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider, Provider arg5Provider, Provider arg6Provider, Provider arg7Provider, Provider arg8Provider, Provider arg9Provider, int switchId) {
        this.switchId = switchId;
        this.module = module;
        this.arg0Provider = arg0Provider;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
        this.arg3Provider = arg3Provider;
        this.arg4Provider = arg4Provider;
        this.arg5Provider = arg5Provider;
        this.arg6Provider = arg6Provider;
        this.arg7Provider = arg7Provider;
        this.arg8Provider = arg8Provider;
        this.arg9Provider = arg9Provider;
    }

    @Override
    public final Object get() {
        // Only 0 is matched, so values such as 1 or -5 all fall to the default branch.
        switch(this.switchId) {
            case 0: {
                // Providers wired for the other branch would fail here with a ClassCastException.
                // Arguments are fetched left to right, arg0 first.
                AppRuleApplicator applicator = this.module.createAppRuleApplicator((AdvancedDeviceInfo)this.arg0Provider.get(), (ApplyCorporateAppRuleUseCase)this.arg1Provider.get(), (ApplyPublicAppRuleUseCase)this.arg2Provider.get(), (AppRuleMapper)this.arg3Provider.get(), (AppRuleHandler)this.arg4Provider.get(), (SourceRepository)this.arg5Provider.get(), (SourceHolderRepositoryFactory)this.arg6Provider.get(), (GetCurrentKioskScreenLockConfigUseCase)this.arg7Provider.get(), (CheckIsKioskScreenLockActiveUseCase)this.arg8Provider.get(), (LockScreenUseCase)this.arg9Provider.get());
                Objects.requireNonNull(applicator, "Cannot return null from a non-@Nullable @Provides method");
                return applicator;
            }
            default: {
                // Here arg3 must supply a SourceHolderRepositoryFactory, whereas in case 0 that
                // factory comes from arg6. The same slot means different things per branch.
                WifiProfileApplicator applicator = this.module.createWifiProfileApplicator((AdvancedDeviceInfo)this.arg0Provider.get(), (AddWifiNetworkUseCase)this.arg1Provider.get(), (RemoveWifiNetworkUseCase)this.arg2Provider.get(), (SourceHolderRepositoryFactory)this.arg3Provider.get(), (AssignableQueue)this.arg4Provider.get(), (CertificateParser)this.arg5Provider.get(), (CertificateAssigner)this.arg6Provider.get(), (CertificateResolver)this.arg7Provider.get(), (DeleteCertificateForTargetUseCase)this.arg8Provider.get(), (DeviceInfo)this.arg9Provider.get());
                // A null applicator from the module fails here rather than at the injection site's
                // later use.
                Objects.requireNonNull(applicator, "Cannot return null from a non-@Nullable @Provides method");
                return applicator;
            }
        }
    }
}
