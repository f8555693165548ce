/*
 * Assembles mTLS certificate objects on demand from seven injected modules and keeps no cached
 * state. Every method asks the component modules for repositories, a parser or utilities, throws
 * NullPointerException if any returns null, and passes the parts to a factory method on module.
 * The trust-store path reuses the validator path, so building one SubstitutionSaver also calls
 * createCertificateValidator.
 */
package unnamed;

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository;
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser;
import ru.nortezo.mcc.util.base64.Base64Utils;

public final class ConfigComponentImpl implements MtlsCertificateComponent {
   /**
    * The factory that turns the gathered parts into the returned objects; the other six fields
    * only supply those parts.
    */
   public final MtlsServiceFactory module;

   public final MonitorComponents repositoryComponent;

   public final SessionModule keyComponent;

   public final Base64Module base64Component;

   public final SubstitutionModule certificateComponent;

   public final ScepRequesterProvider configComponent;

   public final ParserComponent parserComponent;

  /**
   * Parameter order differs from field order. Each argument is stored as it is, with no null
   * checks at construction.
   */
  public ConfigComponentImpl(
      MtlsServiceFactory module,
      SessionModule keyComponent,
      MonitorComponents repositoryComponent,
      ScepRequesterProvider configComponent,
      ParserComponent parserComponent,
      SubstitutionModule certificateComponent,
      Base64Module base64Component) {
    this.module = module;
    this.repositoryComponent = repositoryComponent;
    this.keyComponent = keyComponent;
    this.base64Component = base64Component;
    this.certificateComponent = certificateComponent;
    this.configComponent = configComponent;
    this.parserComponent = parserComponent;
  }

  /**
   * Needs only the config and certificate repositories. The config repository is checked first, so
   * a null there is reported before the certificate repository is asked for.
   */
  @Override
  public MtlsCertificateProvider createConfigSource() {
    MonitorConfigRepository param0Appstate =
        repositoryComponent.getMonitorConfigRepository();
    if (param0Appstate == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable component method");
    }
    CertificateRepository param1Appstate =
        keyComponent.getCertificateRepository();
    if (param1Appstate == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable component method");
    }
    MtlsCertificateProvider certificateMonitor =
        module.createCertificateMonitor(param0Appstate, param1Appstate);
    if (certificateMonitor == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return certificateMonitor;
  }

  /**
   * Gathers four dependencies from four different components. The order passed to
   * createUpdateMtlsCertificateUseCase is SCEP use case, config, parser, certificate repository.
   */
  @Override
  public MtlsCertificateUpdateUseCase createCertificateValidator() {
    RetrieveCertificateOverScepUseCase param0Appstate =
        configComponent.getRetrieveCertificateOverScepUseCase();
    if (param0Appstate == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable component method");
    }
    MonitorConfigRepository param1Appstate =
        repositoryComponent.getMonitorConfigRepository();
    if (param1Appstate == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable component method");
    }
    CertificateParser param2Appstate =
        parserComponent.getCertificateParser();
    if (param2Appstate == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable component method");
    }
    CertificateRepository param3Appstate =
        keyComponent.getCertificateRepository();
    if (param3Appstate == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable component method");
    }
    MtlsCertificateUpdateUseCase mtlsCertificateUpdateUseCase =
        module.createUpdateMtlsCertificateUseCase(
            param0Appstate, param1Appstate, param2Appstate, param3Appstate);
    if (mtlsCertificateUpdateUseCase == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return mtlsCertificateUpdateUseCase;
  }

  /**
   * Builds in two stages: first an MtlsScepConfigRepository from the Base64 utilities and the
   * substitution factory, then the renewal job combining config, that repository and a validator.
   */
  @Override
  public SubstitutionSaver createTrustStore() {
    // Fetched before the intermediate repository is built but used only in the final call.
    MonitorConfigRepository param0Appstate =
        repositoryComponent.getMonitorConfigRepository();
    if (param0Appstate == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable component method");
    }
    Base64Utils param1Appstate = base64Component.getBase64Utils();
    if (param1Appstate == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable component method");
    }
    SubstitutionProcessorFactory param2Appstate =
        certificateComponent.getSubstitutionProcessorFactory();
    if (param2Appstate == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable component method");
    }
    MtlsScepConfigRepository mtlsScepConfigRepository =
        module.createMtlsScepConfigRepository(param1Appstate, param2Appstate);
    if (mtlsScepConfigRepository == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    // Calls createCertificateValidator, so its four null checks run again here and the job gets
    // the use case from a fresh call.
    MtlsCertificateUpdateUseCase param3Appstate = createCertificateValidator();
    SubstitutionSaver mtlsRenewalJob =
        module.createMtlsRenewalJob(param0Appstate, mtlsScepConfigRepository, param3Appstate);
    if (mtlsRenewalJob == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return mtlsRenewalJob;
  }

  /**
   * One slot per constructor argument; only code inside ConfigComponentImpl can create it, because
   * the constructor is private.
   */
  public static final class Builder {
    public MtlsServiceFactory module;

    public SessionModule keyComponent;

    public MonitorComponents repositoryComponent;

    public ScepRequesterProvider configComponent;

    public ParserComponent parserComponent;

    public SubstitutionModule certificateComponent;

    public Base64Module base64Component;

    private Builder() {
    }
  }
}
