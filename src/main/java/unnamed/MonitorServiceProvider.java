/*
 * Builds a MonitorConfigApplicator on demand from a module and eighteen injected Provider
 * references. The constructor only stores the providers, and nothing is resolved until get is
 * called. Each get asks every provider for a value, passes all of them in parameter order to
 * ApplicatorModule.createMonitorConfigApplicator, and rejects a null result. Whether repeated get
 * calls share one applicator or share dependency instances depends on the module and the
 * providers, not on this class.
 */
package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository;
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser;

public final class MonitorServiceProvider implements Provider<MonitorConfigApplicator> {
    /**
     * Module whose factory method creates the applicator; this class only gathers that method's
     * arguments.
     */
    public final ApplicatorModule component;
    public final Provider<KnoxLicensePolicy> knoxLicensePolicy;
    public final Provider<MonitorConfigRepository> monitorConfigRepository;
    public final Provider<SyncTask> syncTask;
    public final Provider<CreateContainerUseCase> createContainerUseCase;
    public final Provider<MonitorPolicy> monitorPolicy;
    public final Provider<LogFileConfigUseCaseContract> logFileConfigUseCase;
    public final Provider<SetLogServerConfigUseCase> setLogServerConfigUseCase;
    public final Provider<SetMdmServerConfigUseCase> setMdmServerConfigUseCase;
    /**
     * Supplies the SetRootCheckConfigUseCase argument, passed ninth to the module.
     */
    public final Provider<SetRootCheckConfigUseCase> dsSource;
    public final Provider<SetSocketServerConfigUseCase> setSocketServerConfigUseCase;
    public final Provider<SetTelephonyConfigUseCase> setTelephonyConfigUseCase;
    public final Provider<AsyncFlagChecker> asyncFlagChecker;
    public final Provider<SimCardStore> simCardStore;
    public final Provider<MaybeMakeOriginalSimCorporateUseCase> originalSimUseCase;
    public final Provider<MonitorInfo> monitorInfo;
    public final Provider<MonitorSettingsRepository> monitorSettingsRepository;
    /**
     * Supplies the LocationConfigurationRepository argument, passed seventeenth to the module.
     */
    public final Provider<LocationConfigurationRepository> stateRepository;
    public final Provider<CertificateParser> certificateParser;

    /**
     * Each provider is stored as given with no null check, so a null provider only fails with
     * NullPointerException at the first get.
     */
    public MonitorServiceProvider(ApplicatorModule component, Provider<KnoxLicensePolicy> knoxLicensePolicy, Provider<MonitorConfigRepository> monitorConfigRepository, Provider<SyncTask> syncTask, Provider<CreateContainerUseCase> createContainerUseCase, Provider<MonitorPolicy> monitorPolicy, Provider<LogFileConfigUseCaseContract> logFileConfigUseCase, Provider<SetLogServerConfigUseCase> setLogServerConfigUseCase, Provider<SetMdmServerConfigUseCase> setMdmServerConfigUseCase, Provider<SetRootCheckConfigUseCase> dsSource, Provider<SetSocketServerConfigUseCase> setSocketServerConfigUseCase, Provider<SetTelephonyConfigUseCase> setTelephonyConfigUseCase, Provider<AsyncFlagChecker> asyncFlagChecker, Provider<SimCardStore> simCardStore, Provider<MaybeMakeOriginalSimCorporateUseCase> originalSimUseCase, Provider<MonitorInfo> monitorInfo, Provider<MonitorSettingsRepository> monitorSettingsRepository, Provider<LocationConfigurationRepository> stateRepository, Provider<CertificateParser> certificateParser) {
        this.component = component;
        this.knoxLicensePolicy = knoxLicensePolicy;
        this.monitorConfigRepository = monitorConfigRepository;
        this.syncTask = syncTask;
        this.createContainerUseCase = createContainerUseCase;
        this.monitorPolicy = monitorPolicy;
        this.logFileConfigUseCase = logFileConfigUseCase;
        this.setLogServerConfigUseCase = setLogServerConfigUseCase;
        this.setMdmServerConfigUseCase = setMdmServerConfigUseCase;
        this.dsSource = dsSource;
        this.setSocketServerConfigUseCase = setSocketServerConfigUseCase;
        this.setTelephonyConfigUseCase = setTelephonyConfigUseCase;
        this.asyncFlagChecker = asyncFlagChecker;
        this.simCardStore = simCardStore;
        this.originalSimUseCase = originalSimUseCase;
        this.monitorInfo = monitorInfo;
        this.monitorSettingsRepository = monitorSettingsRepository;
        this.stateRepository = stateRepository;
        this.certificateParser = certificateParser;
    }

    @Override
    public final MonitorConfigApplicator get() {
        ApplicatorModule applicatorModule = this.component;
        // Arguments are positional; when two parameters share a type, reordering them here
        // compiles but hands values to the wrong parameter, so this order must follow the module
        // method's signature.
        MonitorConfigApplicator applicator = applicatorModule.createMonitorConfigApplicator(knoxLicensePolicy.get(), this.monitorConfigRepository.get(), this.syncTask.get(), this.createContainerUseCase.get(), this.monitorPolicy.get(), this.logFileConfigUseCase.get(), this.setLogServerConfigUseCase.get(), this.setMdmServerConfigUseCase.get(), this.dsSource.get(), this.setSocketServerConfigUseCase.get(), this.setTelephonyConfigUseCase.get(), this.asyncFlagChecker.get(), this.simCardStore.get(), this.originalSimUseCase.get(), this.monitorInfo.get(), this.monitorSettingsRepository.get(), this.stateRepository.get(), this.certificateParser.get());
        // Enforces the non-null contract of the provides method: a null applicator raises
        // NullPointerException with this message instead of being injected.
        Objects.requireNonNull(applicator, "Cannot return null from a non-@Nullable @Provides method");
        return applicator;
    }
}
