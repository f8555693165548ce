package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.log.domain.logger.Logger;

/**
 * Builds the enrolment interactor through EnrollmentModule.createEnrollmentFlow; each get() asks the eighteen
 * providers again in the module method's order.
 */
public final class EnrollmentInteractorProvider implements Provider<EnrollmentInteractor> {
  public final EnrollmentModule module;
  public final Provider loggerProvider;
  public final Provider grayScreenPresenterProvider;
  public final Provider backgroundPresenterProvider;
  public final Provider rebootDeviceUseCaseProvider;
  public final Provider wipeDeviceUseCaseProvider;
  public final Provider setPhaseUseCaseProvider;
  public final Provider phaseCaptionUseCaseProvider;
  public final Provider knoxInfoProvider;
  public final Provider monitorInfoProvider;
  public final Provider enrollmentConfigRepositoryProvider;
  public final Provider kmeConfigRepositoryProvider;
  public final Provider fetchInitialMonitorConfigTaskProvider;
  public final Provider readInitialMonitorConfigTaskProvider;
  public final Provider readUserSetUpInitialMonitorConfigOnceTaskProvider;
  public final Provider applyInitialMonitorConfigTaskProvider;
  public final Provider clearHoldersTaskProvider;
  public final Provider fetchUserAgreementTaskProvider;
  public final Provider updateMtlsCertificateUseCaseProvider;

  public EnrollmentInteractorProvider(EnrollmentModule module, Provider loggerProvider, Provider grayScreenPresenterProvider, Provider backgroundPresenterProvider, Provider rebootDeviceUseCaseProvider, Provider wipeDeviceUseCaseProvider, Provider setPhaseUseCaseProvider, Provider phaseCaptionUseCaseProvider, Provider knoxInfoProvider, Provider monitorInfoProvider, Provider enrollmentConfigRepositoryProvider, Provider kmeConfigRepositoryProvider, Provider fetchInitialMonitorConfigTaskProvider, Provider readInitialMonitorConfigTaskProvider, Provider readUserSetUpInitialMonitorConfigOnceTaskProvider, Provider applyInitialMonitorConfigTaskProvider, Provider clearHoldersTaskProvider, Provider fetchUserAgreementTaskProvider, Provider updateMtlsCertificateUseCaseProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.grayScreenPresenterProvider = grayScreenPresenterProvider;
    this.backgroundPresenterProvider = backgroundPresenterProvider;
    this.rebootDeviceUseCaseProvider = rebootDeviceUseCaseProvider;
    this.wipeDeviceUseCaseProvider = wipeDeviceUseCaseProvider;
    this.setPhaseUseCaseProvider = setPhaseUseCaseProvider;
    this.phaseCaptionUseCaseProvider = phaseCaptionUseCaseProvider;
    this.knoxInfoProvider = knoxInfoProvider;
    this.monitorInfoProvider = monitorInfoProvider;
    this.enrollmentConfigRepositoryProvider = enrollmentConfigRepositoryProvider;
    this.kmeConfigRepositoryProvider = kmeConfigRepositoryProvider;
    this.fetchInitialMonitorConfigTaskProvider = fetchInitialMonitorConfigTaskProvider;
    this.readInitialMonitorConfigTaskProvider = readInitialMonitorConfigTaskProvider;
    this.readUserSetUpInitialMonitorConfigOnceTaskProvider = readUserSetUpInitialMonitorConfigOnceTaskProvider;
    this.applyInitialMonitorConfigTaskProvider = applyInitialMonitorConfigTaskProvider;
    this.clearHoldersTaskProvider = clearHoldersTaskProvider;
    this.fetchUserAgreementTaskProvider = fetchUserAgreementTaskProvider;
    this.updateMtlsCertificateUseCaseProvider = updateMtlsCertificateUseCaseProvider;
  }

  @Override
  public EnrollmentInteractor get() {
    EnrollmentInteractor instance = module.createEnrollmentFlow((Logger) loggerProvider.get(), (GrayScreenPresenter) grayScreenPresenterProvider.get(), (BackgroundPresenter) backgroundPresenterProvider.get(), (RebootDeviceUseCase) rebootDeviceUseCaseProvider.get(), (WipeDeviceUseCase) wipeDeviceUseCaseProvider.get(), (SetPhaseUseCase) setPhaseUseCaseProvider.get(), (PhaseLabelFormatter) phaseCaptionUseCaseProvider.get(), (KnoxInfo) knoxInfoProvider.get(), (MonitorInfo) monitorInfoProvider.get(), (EnrollmentConfigRepository) enrollmentConfigRepositoryProvider.get(), (KmeConfigRepository) kmeConfigRepositoryProvider.get(), (FetchInitialMonitorConfigTask) fetchInitialMonitorConfigTaskProvider.get(), (InitialConfigProvider) readInitialMonitorConfigTaskProvider.get(), (LogHandler) readUserSetUpInitialMonitorConfigOnceTaskProvider.get(), (ApplyInitialMonitorConfigTask) applyInitialMonitorConfigTaskProvider.get(), (ClearAssignmentsTask) clearHoldersTaskProvider.get(), (FetchUserAgreementTask) fetchUserAgreementTaskProvider.get(), (MtlsCertificateUpdateUseCase) updateMtlsCertificateUseCaseProvider.get());
    Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
