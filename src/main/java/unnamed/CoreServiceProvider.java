/*
 * Builds the set-up interactor on demand as a raw javax.inject Provider. The constructor only
 * stores a SetUpModule and twenty-one typed providers, and nothing is resolved until get() is
 * called. Each get() takes one value from every provider, passes them all to
 * SetUpModule.provideSetUpInteractor and returns the result after a null check. This class keeps
 * no cache, so whether repeated get() calls share an instance depends on the module and the
 * providers.
 */
package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.log.domain.logger.Logger;

public final class CoreServiceProvider implements Provider {

    /**
     * Does the actual construction; get() only collects its arguments and checks the result.
     */
    public final SetUpModule module;
    /**
     * The fields follow the order of the arguments in get(). Adding or removing a dependency means
     * changing the field, the constructor parameter, the assignment and the call argument, all at
     * the same position.
     */
    public final Provider<Logger> loggerProvider;
    public final Provider<AdminExtrasRepository> adminExtrasRepositoryProvider;
    public final Provider<AdminPolicy> adminPolicyProvider;
    public final Provider<BackgroundPresenter> backgroundPresenterProvider;
    public final Provider<SetUpInitialMonitorConfigUseCase> setUpInitialMonitorConfigUseCaseProvider;
    public final Provider<UserSetUpCaptionProvider> userSetUpCaptionProviderProvider;
    public final Provider<ErrorMapper> errorMapperProvider;
    public final Provider<KnoxInfo> knoxInfoProvider;
    public final Provider<KnoxLicensePolicy> knoxLicensePolicyProvider;
    public final Provider<PermissionsPolicy> permissionsPolicyProvider;
    public final Provider<AdvancedDeviceInfo> advancedDeviceInfoProvider;
    public final Provider<DeviceInfo> deviceInfoProvider;
    public final Provider<MonitorInfo> monitorInfoProvider;
    public final Provider<GrayScreenPresenter> grayScreenPresenterProvider;
    public final Provider<SetUpConfigHandler> setUpConfigHandlerProvider;
    public final Provider<RebootDeviceUseCase> rebootDeviceUseCaseProvider;
    public final Provider<WipeDeviceUseCase> wipeDeviceUseCaseProvider;
    public final Provider<AdjustManagementStrategyUseCase> adjustManagementStrategyUseCaseProvider;
    public final Provider<Interactor> interactorProvider;
    public final Provider<EnsureStrategyReachableUseCase> ensureStrategyReachableUseCaseProvider;
    public final Provider<SetPhaseUseCase> setPhaseUseCaseProvider;

    /**
     * Only stores its arguments and neither checks nor calls any of them. A null provider
     * therefore shows up only as a NullPointerException inside get().
     */
    public CoreServiceProvider(
            SetUpModule module,
            Provider<Logger> loggerProvider,
            Provider<AdminExtrasRepository> adminExtrasRepositoryProvider,
            Provider<AdminPolicy> adminPolicyProvider,
            Provider<BackgroundPresenter> backgroundPresenterProvider,
            Provider<SetUpInitialMonitorConfigUseCase> setUpInitialMonitorConfigUseCaseProvider,
            Provider<UserSetUpCaptionProvider> userSetUpCaptionProviderProvider,
            Provider<ErrorMapper> errorMapperProvider,
            Provider<KnoxInfo> knoxInfoProvider,
            Provider<KnoxLicensePolicy> knoxLicensePolicyProvider,
            Provider<PermissionsPolicy> permissionsPolicyProvider,
            Provider<AdvancedDeviceInfo> advancedDeviceInfoProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<MonitorInfo> monitorInfoProvider,
            Provider<GrayScreenPresenter> grayScreenPresenterProvider,
            Provider<SetUpConfigHandler> setUpConfigHandlerProvider,
            Provider<RebootDeviceUseCase> rebootDeviceUseCaseProvider,
            Provider<WipeDeviceUseCase> wipeDeviceUseCaseProvider,
            Provider<AdjustManagementStrategyUseCase> adjustManagementStrategyUseCaseProvider,
            Provider<Interactor> interactorProvider,
            Provider<EnsureStrategyReachableUseCase> ensureStrategyReachableUseCaseProvider,
            Provider<SetPhaseUseCase> setPhaseUseCaseProvider) {

        // Each field keeps the provider itself rather than its value, so every get() call asks
        // each provider again.
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.adminExtrasRepositoryProvider = adminExtrasRepositoryProvider;
        this.adminPolicyProvider = adminPolicyProvider;
        this.backgroundPresenterProvider = backgroundPresenterProvider;
        this.setUpInitialMonitorConfigUseCaseProvider = setUpInitialMonitorConfigUseCaseProvider;
        this.userSetUpCaptionProviderProvider = userSetUpCaptionProviderProvider;
        this.errorMapperProvider = errorMapperProvider;
        this.knoxInfoProvider = knoxInfoProvider;
        this.knoxLicensePolicyProvider = knoxLicensePolicyProvider;
        this.permissionsPolicyProvider = permissionsPolicyProvider;
        this.advancedDeviceInfoProvider = advancedDeviceInfoProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.monitorInfoProvider = monitorInfoProvider;
        this.grayScreenPresenterProvider = grayScreenPresenterProvider;
        this.setUpConfigHandlerProvider = setUpConfigHandlerProvider;
        this.rebootDeviceUseCaseProvider = rebootDeviceUseCaseProvider;
        this.wipeDeviceUseCaseProvider = wipeDeviceUseCaseProvider;
        this.adjustManagementStrategyUseCaseProvider = adjustManagementStrategyUseCaseProvider;
        this.interactorProvider = interactorProvider;
        this.ensureStrategyReachableUseCaseProvider = ensureStrategyReachableUseCaseProvider;
        this.setPhaseUseCaseProvider = setPhaseUseCaseProvider;
    }

    /**
     * The return type is Object because this class implements the raw Provider type. Arguments are
     * evaluated left to right, so if one provider throws, the later providers are not called and
     * the module is never reached.
     */
    @Override
    public final Object get() {
        // requireNonNull turns a null from the module into a NullPointerException with the
        // @Provides message, so this provider never hands null to its callers.
        return Objects.requireNonNull(
                module.provideSetUpInteractor(
                        loggerProvider.get(),
                        adminExtrasRepositoryProvider.get(),
                        adminPolicyProvider.get(),
                        backgroundPresenterProvider.get(),
                        setUpInitialMonitorConfigUseCaseProvider.get(),
                        userSetUpCaptionProviderProvider.get(),
                        errorMapperProvider.get(),
                        knoxInfoProvider.get(),
                        knoxLicensePolicyProvider.get(),
                        permissionsPolicyProvider.get(),
                        advancedDeviceInfoProvider.get(),
                        deviceInfoProvider.get(),
                        monitorInfoProvider.get(),
                        grayScreenPresenterProvider.get(),
                        setUpConfigHandlerProvider.get(),
                        rebootDeviceUseCaseProvider.get(),
                        wipeDeviceUseCaseProvider.get(),
                        adjustManagementStrategyUseCaseProvider.get(),
                        interactorProvider.get(),
                        ensureStrategyReachableUseCaseProvider.get(),
                        setPhaseUseCaseProvider.get()
                ),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
