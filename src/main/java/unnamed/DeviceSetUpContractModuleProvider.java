package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.log.domain.logger.Logger;

/**
 * Builds the set-up interactor through ProvidersModule2.provideSetUpInteractor; each get() asks the twenty-one
 * providers again in the module method's order.
 */
public final class DeviceSetUpContractModuleProvider implements Provider<DeviceSetUpContract> {
  public final ProvidersModule2 module;
  public final Provider loggerProvider;
  public final Provider adminExtrasRepositoryProvider;
  public final Provider adminPolicyProvider;
  public final Provider backgroundPresenterProvider;
  public final Provider fetchMonitorInitialConfigSetUpTaskProvider;
  public final Provider getUserSetUpCaptionTaskProvider;
  public final Provider knoxExceptionToStringMapperProvider;
  public final Provider knoxInfoProvider;
  public final Provider knoxLicensePolicyProvider;
  public final Provider permissionsPolicyProvider;
  public final Provider advancedDeviceInfoProvider;
  public final Provider deviceInfoProvider;
  public final Provider monitorInfoProvider;
  public final Provider grayScreenPresenterProvider;
  public final Provider mapperProvider;
  public final Provider rebootDeviceUseCaseProvider;
  public final Provider wipeDeviceUseCaseProvider;
  public final Provider adjustManagementStrategyUseCaseProvider;
  public final Provider preProvisionInteractorProvider;
  public final Provider ensureStrategyReachableUseCaseProvider;
  public final Provider setPhaseUseCaseProvider;

  public DeviceSetUpContractModuleProvider(ProvidersModule2 module, Provider loggerProvider, Provider adminExtrasRepositoryProvider, Provider adminPolicyProvider, Provider backgroundPresenterProvider, Provider fetchMonitorInitialConfigSetUpTaskProvider, Provider getUserSetUpCaptionTaskProvider, Provider knoxExceptionToStringMapperProvider, Provider knoxInfoProvider, Provider knoxLicensePolicyProvider, Provider permissionsPolicyProvider, Provider advancedDeviceInfoProvider, Provider deviceInfoProvider, Provider monitorInfoProvider, Provider grayScreenPresenterProvider, Provider mapperProvider, Provider rebootDeviceUseCaseProvider, Provider wipeDeviceUseCaseProvider, Provider adjustManagementStrategyUseCaseProvider, Provider preProvisionInteractorProvider, Provider ensureStrategyReachableUseCaseProvider, Provider setPhaseUseCaseProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.adminExtrasRepositoryProvider = adminExtrasRepositoryProvider;
    this.adminPolicyProvider = adminPolicyProvider;
    this.backgroundPresenterProvider = backgroundPresenterProvider;
    this.fetchMonitorInitialConfigSetUpTaskProvider = fetchMonitorInitialConfigSetUpTaskProvider;
    this.getUserSetUpCaptionTaskProvider = getUserSetUpCaptionTaskProvider;
    this.knoxExceptionToStringMapperProvider = knoxExceptionToStringMapperProvider;
    this.knoxInfoProvider = knoxInfoProvider;
    this.knoxLicensePolicyProvider = knoxLicensePolicyProvider;
    this.permissionsPolicyProvider = permissionsPolicyProvider;
    this.advancedDeviceInfoProvider = advancedDeviceInfoProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.monitorInfoProvider = monitorInfoProvider;
    this.grayScreenPresenterProvider = grayScreenPresenterProvider;
    this.mapperProvider = mapperProvider;
    this.rebootDeviceUseCaseProvider = rebootDeviceUseCaseProvider;
    this.wipeDeviceUseCaseProvider = wipeDeviceUseCaseProvider;
    this.adjustManagementStrategyUseCaseProvider = adjustManagementStrategyUseCaseProvider;
    this.preProvisionInteractorProvider = preProvisionInteractorProvider;
    this.ensureStrategyReachableUseCaseProvider = ensureStrategyReachableUseCaseProvider;
    this.setPhaseUseCaseProvider = setPhaseUseCaseProvider;
  }

  @Override
  public DeviceSetUpContract get() {
    DeviceSetUpContract instance = module.provideSetUpInteractor((Logger) loggerProvider.get(), (AdminExtrasRepository) adminExtrasRepositoryProvider.get(), (AdminPolicy) adminPolicyProvider.get(), (BackgroundPresenter) backgroundPresenterProvider.get(), (SetUpInitialMonitorConfigUseCase) fetchMonitorInitialConfigSetUpTaskProvider.get(), (UserSetUpCaptionProvider) getUserSetUpCaptionTaskProvider.get(), (ErrorMapper) knoxExceptionToStringMapperProvider.get(), (KnoxInfo) knoxInfoProvider.get(), (KnoxLicensePolicy) knoxLicensePolicyProvider.get(), (PermissionsPolicy) permissionsPolicyProvider.get(), (AdvancedDeviceInfo) advancedDeviceInfoProvider.get(), (DeviceInfo) deviceInfoProvider.get(), (MonitorInfo) monitorInfoProvider.get(), (GrayScreenPresenter) grayScreenPresenterProvider.get(), (SetUpConfigHandler) mapperProvider.get(), (RebootDeviceUseCase) rebootDeviceUseCaseProvider.get(), (WipeDeviceUseCase) wipeDeviceUseCaseProvider.get(), (AdjustManagementStrategyUseCase) adjustManagementStrategyUseCaseProvider.get(), (Interactor) preProvisionInteractorProvider.get(), (EnsureStrategyReachableUseCase) ensureStrategyReachableUseCaseProvider.get(), (SetPhaseUseCase) setPhaseUseCaseProvider.get());
    Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
