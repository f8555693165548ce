/*
 * Declares Dagger bindings for SCEP certificate enrollment, each tying an interface to one
 * implementation. Stored request parameters flow from a Room database to a data source, then a
 * repository, then use cases that save, fetch and delete them. Mapper bindings turn server config
 * into a jscep client, a certification request and parsed responses, which the enroll and poll
 * commands share. CA capabilities feed the signature-algorithm resolver used to generate request
 * parameters. Polling feeds continuation, which new enrollment also needs, and all of it meets in
 * RetrieveCertificateOverScepUseCase. No binding carries a scope annotation, so Dagger calls each
 * method again for every dependent it builds.
 */
package unnamed

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import org.jscep.client.verification.CertificateVerifier
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.scep.data.command.EnrollScepCommandImpl
import ru.nortezo.mcc.scep.data.command.GetScepStrongestCaCapabilitiesCommandImpl
import ru.nortezo.mcc.scep.data.command.PollScepCommandImpl
import ru.nortezo.mcc.scep.data.datasource.ScepRequestParametersDataSource
import ru.nortezo.mcc.scep.data.datasource.room.ScepDb
import ru.nortezo.mcc.scep.data.mapper.JscepEnrollmentResponseToScepResponseMapper
import ru.nortezo.mcc.scep.data.mapper.JscepEnrollmentResponseToScepResponseMapperImpl
import ru.nortezo.mcc.scep.data.mapper.ScepParametersToJscepTransactionMapper
import ru.nortezo.mcc.scep.data.mapper.ScepParametersToJscepTransactionMapperImpl
import ru.nortezo.mcc.scep.data.mapper.ScepRequestParametersToWrapperMapper
import ru.nortezo.mcc.scep.data.mapper.ScepRequestParametersToWrapperMapperImpl
import ru.nortezo.mcc.scep.data.mapper.ScepServerConfigToCertificationRequestMapper
import ru.nortezo.mcc.scep.data.mapper.ScepServerConfigToCertificationRequestMapperImpl
import ru.nortezo.mcc.scep.data.mapper.ScepServerConfigToJscepClientMapper
import ru.nortezo.mcc.scep.data.mapper.ScepServerConfigToJscepClientMapperImpl
import ru.nortezo.mcc.scep.data.mapper.transport.JscepTlsTransportFactoryProvider
import ru.nortezo.mcc.scep.data.mapper.transport.JscepTlsTransportFactoryProviderImpl
import ru.nortezo.mcc.scep.data.repository.ScepRequestParametersRepositoryImpl
import ru.nortezo.mcc.security.data.mapper.CertificateJavaCertificateMapper
import ru.nortezo.mcc.security.data.mapper.KeyPairWrapperJavaKeyPairMapper
import ru.nortezo.mcc.security.data.mapper.SubjectNameToX500PrincipalMapper
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser

@Module
class ScepModule {

  /**
   * Each call builds a new database handle on the file scep_cache.db. allowMainThreadQueries turns
   * off Room's check that would otherwise throw when a query runs on the main thread.
   */
  @Provides
  fun scepDb(context: Context): ScepDb = Room.databaseBuilder(context, ScepDb::class.java, "scep_cache.db")
    .allowMainThreadQueries()
    .build()

  @Provides
  fun scepRequestParametersDataSource(db: ScepDb): ScepRequestParametersDataSource {
    return db.scepRequestParametersDataSource
  }

  /**
   * The repository is the only path from use cases to stored request parameters. Save, fetch and
   * delete below all take it.
   */
  @Provides
  fun scepRequestParametersRepository(
    ds: ScepRequestParametersDataSource
  ): ScepRequestParametersRepository = ScepRequestParametersRepositoryImpl(
    ds
  )

  /**
   * Enrollment needs three mappers: one builds the jscep client, one builds the certification
   * request, and one turns the enrollment response into a ScepResponse.
   */
  @Provides
  fun enrollScepCommand(
    scepServerConfigToJscepClientMapper: ScepServerConfigToJscepClientMapper,
    scepServerConfigToCertificationRequestMapper: ScepServerConfigToCertificationRequestMapper,
    scepResponseMapper: JscepEnrollmentResponseToScepResponseMapper
  ): EnrollScepCommand = EnrollScepCommandImpl(
    scepServerConfigToJscepClientMapper = scepServerConfigToJscepClientMapper,
    scepServerConfigToCertificationRequestMapper = scepServerConfigToCertificationRequestMapper,
    scepResponseMapper = scepResponseMapper
  )

  /**
   * The certification request's subject is produced through the X.500 principal mapper.
   */
  @Provides
  fun certificationRequestMapper(
    subjectNameToX500PrincipalMapper: SubjectNameToX500PrincipalMapper
  ): ScepServerConfigToCertificationRequestMapper =
    ScepServerConfigToCertificationRequestMapperImpl(
      subjectNameToX500PrincipalMapper = subjectNameToX500PrincipalMapper
    )

  /**
   * Both the enroll and poll commands, and the capabilities lookup, get their jscep client from
   * this mapper. It pairs the certificate verifier bound further down with the TLS transport
   * factory provider.
   */
  @Provides
  fun jscepClientMapper(
    certificateVerifier: CertificateVerifier,
    jscepTlsTransportFactoryProvider: JscepTlsTransportFactoryProvider
  ): ScepServerConfigToJscepClientMapper = ScepServerConfigToJscepClientMapperImpl(
    certificateVerifier = certificateVerifier,
    jscepTlsTransportFactoryProvider = jscepTlsTransportFactoryProvider
  )

  /**
   * Responses from both enrollment and polling are parsed with the same CertificateParser.
   */
  @Provides
  fun enrollmentResponseMapper(
    certificateParser: CertificateParser
  ): JscepEnrollmentResponseToScepResponseMapper = JscepEnrollmentResponseToScepResponseMapperImpl(
    certificateParser
  )

  /**
   * Combines the key pair and certificate mappers. No other binding in this module asks for this
   * mapper.
   */
  @Provides
  fun scepRequestParametersToWrapperMapper(
    keyPairMapper: KeyPairWrapperJavaKeyPairMapper,
    certificateMapper: CertificateJavaCertificateMapper
  ): ScepRequestParametersToWrapperMapper = ScepRequestParametersToWrapperMapperImpl(
    keyPairMapper,
    certificateMapper
  )

  /**
   * The transaction mapper needs nothing injected. Only the poll command uses it.
   */
  @Provides
  fun scepParametersToJscepTransactionMapper(): ScepParametersToJscepTransactionMapper {
    return ScepParametersToJscepTransactionMapperImpl()
  }


  /**
   * Performing an enrollment is delegated entirely to the enroll command.
   */
  @Provides
  fun performScepEnrollmentUseCase(
    enrollScepCommand: EnrollScepCommand
  ): PerformScepEnrollmentUseCase = PerformScepEnrollmentUseCaseImpl(
    enrollScepCommand =  enrollScepCommand
  )

  /**
   * The interface is named SaveOrReplace while the implementation is
   * AddOrReplaceScepRequestUseCase. Both names refer to this one binding.
   */
  @Provides
  fun saveOrReplaceScepRequestParametersUseCase(
    scepRequestParametersRepository: ScepRequestParametersRepository
  ): SaveOrReplaceScepRequestParametersUseCase = AddOrReplaceScepRequestUseCase(
    scepRequestParametersRepository
  )


  /**
   * Request identifiers come from a factory that takes no dependencies.
   */
  @Provides
  fun createScepRequestIdentifierUseCase(): CreateScepRequestIdentifierUseCase =
    DefaultScepRequestIdentifierFactory()

  /**
   * The subject-name check takes no dependencies. The subject fix-up binding is its only consumer
   * here.
   */
  @Provides
  fun checkScepSubjectNameValidUseCase(): CheckScepSubjectNameValidUseCase =
    ScepSubjectNameValidator()

  /**
   * The strongest signature algorithm comes from a chain: the client mapper feeds the capabilities
   * command, which feeds the resolver, which feeds this generator alongside the key pair and
   * certificate generators.
   */
  @Provides
  fun generateScepRequestParametersUseCase(
    keyPairGenerator: ScepKeyPairGenerator,
    certificateGenerator: CertificateGenerator,
    getScepStrongestSignatureAlgorithmUseCase: GetScepStrongestSignatureAlgorithmUseCase
  ): GenerateScepRequestParametersUseCase = ScepRequestParametersGenerator(
    keyPairGenerator = keyPairGenerator,
    certificateGenerator = certificateGenerator,
    strongestSignatureAlgorithm = getScepStrongestSignatureAlgorithmUseCase
  )

  /**
   * Lookup by identifier reads from the same repository that the save and delete bindings write
   * to.
   */
  @Provides
  fun getScepRequestParametersByIdentifierUseCase(
    scepRequestParametersRepository: ScepRequestParametersRepository
  ): GetScepRequestParametersByIdentifierUseCase = ScepRequestByConfigUseCase(
    scepRequestParametersRepository = scepRequestParametersRepository
  )

  /**
   * Polling reuses the client mapper and response mapper from enrollment. It adds the transaction
   * mapper, and passes the subject mapper under the parameter name
   * subjectNameToX500PrincipalSubjectNameMapper.
   */
  @Provides
  fun pollScepCommand(
    scepServerConfigToJscepClientMapper: ScepServerConfigToJscepClientMapper,
    subjectNameToX500PrincipalMapper: SubjectNameToX500PrincipalMapper,
    scepParametersToJscepTransactionMapper: ScepParametersToJscepTransactionMapper,
    scepResponseMapper: JscepEnrollmentResponseToScepResponseMapper
  ): PollScepCommand = PollScepCommandImpl(
    scepServerConfigToJscepClientMapper = scepServerConfigToJscepClientMapper,
    subjectNameToX500PrincipalSubjectNameMapper = subjectNameToX500PrincipalMapper,
    scepParametersToJscepTransactionMapper = scepParametersToJscepTransactionMapper,
    scepResponseMapper = scepResponseMapper
  )

  /**
   * Polling the server is delegated entirely to the poll command.
   */
  @Provides
  fun pollScepServerUseCase(
    pollScepCommand: PollScepCommand
  ): PollScepServerUseCase = PollScepServerUseCaseImpl(pollScepCommand = pollScepCommand)

  /**
   * Deletion goes through the shared repository.
   */
  @Provides
  fun deleteScepRequestUseCase(
    scepRequestParametersRepository: ScepRequestParametersRepository
  ): DeleteScepRequestUseCase = DeleteScepRequestUseCaseImpl(scepRequestParametersRepository)

  /**
   * New enrollment combines four steps: generating parameters, performing the request, saving the
   * parameters and continuing. Through the continue binding, it therefore also depends on polling.
   */
  @Provides
  fun enrollNewScepRequestUseCase(
    generateScepRequestParametersUseCase: GenerateScepRequestParametersUseCase,
    performScepEnrollmentUseCase: PerformScepEnrollmentUseCase,
    saveOrReplaceScepRequestParametersUseCase: SaveOrReplaceScepRequestParametersUseCase,
    continueScepEnrollmentUseCase: ContinueScepEnrollmentUseCase
  ): EnrollNewScepRequestUseCase = CreateAndEnrollNewScepRequestUseCaseImpl(
    performScepEnrollmentUseCase = performScepEnrollmentUseCase,
    generateScepRequestParametersUseCase = generateScepRequestParametersUseCase,
    saveOrReplaceScepRequestParametersUseCase = saveOrReplaceScepRequestParametersUseCase,
    continueScepEnrollmentUseCase = continueScepEnrollmentUseCase
  )

  /**
   * Continuing an enrollment needs only the poll use case. Both new enrollment and the facade
   * receive it.
   */
  @Provides
  fun continueScepEnrollmentUseCase(
    pollScepServerUseCase: PollScepServerUseCase
  ): ContinueScepEnrollmentUseCase = ContinueScepEnrollmentUseCaseImpl(
    pollScepServerUseCase = pollScepServerUseCase
  )

  /**
   * The subject fix-up pairs the validity check with the subject-name generator.
   */
  @Provides
  fun fixScepConfigSubjectUseCase(
    checkIsScepConfigSubjectNameValidUseCase: CheckScepSubjectNameValidUseCase,
    generateScepSubjectNameUseCase: GenerateScepSubjectNameUseCase
  ): FixScepConfigSubjectIfNecessaryUseCase = FixScepConfigSubjectUseCase(
    checkIsScepConfigSubjectNameValidUseCase = checkIsScepConfigSubjectNameValidUseCase,
    generateScepSubjectNameUseCase =  generateScepSubjectNameUseCase
  )

  /**
   * Generated subject names draw on MonitorConfigRepository.
   */
  @Provides
  fun generateScepSubjectNameUseCase(
    monitorConfigRepository: MonitorConfigRepository
  ): GenerateScepSubjectNameUseCase = ScepSubjectNameGenerator(
    monitorConfigRepository = monitorConfigRepository
  )

  /**
   * The TLS transport factory provider takes no arguments. The jscep client mapper is its only
   * consumer here.
   */
  @Provides
  fun jscepTlsTransportFactoryProvider() : JscepTlsTransportFactoryProvider {
    return JscepTlsTransportFactoryProviderImpl()
  }

  /**
   * The facade gathers eight collaborators: subject fix-up, identifier creation, lookup of stored
   * parameters, trusted CA certificates, continuation, new enrollment, deletion and error mapping.
   * Every other use case in this module is reachable from this binding.
   */
  @Provides
  fun scepEnrollmentFacade(
    fixScepConfigSubjectIfNecessaryUseCase: FixScepConfigSubjectIfNecessaryUseCase,
    createScepRequestIdentifierUseCase: CreateScepRequestIdentifierUseCase,
    getScepRequestParametersByIdentifierUseCase: GetScepRequestParametersByIdentifierUseCase,
    getTrustedCaCertificatesUseCase: GetTrustedCaCertificatesUseCase,
    continueScepEnrollmentUseCase: ContinueScepEnrollmentUseCase,
    enrollNewScepRequestUseCase: EnrollNewScepRequestUseCase,
    deleteScepRequestUseCase: DeleteScepRequestUseCase,
    scepExceptionMapper: ScepExceptionMapper
  ): RetrieveCertificateOverScepUseCase = RetrieveCertificateOverScepUseCaseImpl(
    fixScepConfigSubjectIfNecessaryUseCase = fixScepConfigSubjectIfNecessaryUseCase,
    createScepRequestIdentifierUseCase = createScepRequestIdentifierUseCase,
    getScepRequestParametersByIdentifierUseCase = getScepRequestParametersByIdentifierUseCase,
    getTrustedCaCertificatesUseCase = getTrustedCaCertificatesUseCase,
    continueScepEnrollmentUseCase = continueScepEnrollmentUseCase,
    enrollNewScepRequestUseCase = enrollNewScepRequestUseCase,
    deleteScepRequestUseCase = deleteScepRequestUseCase,
    scepExceptionMapper = scepExceptionMapper
  )

  /**
   * Supplies the jscep CertificateVerifier that the client mapper hands to each client it builds.
   */
  @Provides
  fun certificateVerifier(): CertificateVerifier {
    return DefaultCertificateVerifier()
  }

  /**
   * Errors raised during retrieval are translated by ScepErrorMapper, which only the facade
   * receives.
   */
  @Provides
  fun scepExceptionMapper() : ScepExceptionMapper {
    return ScepErrorMapper()
  }

  /**
   * The capability query builds its client through the same mapper used for enroll and poll.
   */
  @Provides
  fun getScepStrongestCaCapabilitiesCommand(
    scepServerConfigToJscepClientMapper: ScepServerConfigToJscepClientMapper
  ): GetScepStrongestCaCapabilitiesCommand {
    return GetScepStrongestCaCapabilitiesCommandImpl(scepServerConfigToJscepClientMapper)
  }

  /**
   * ScepSignatureAlgorithmResolver picks the algorithm from the strongest CA capabilities returned
   * by the command.
   */
  @Provides
  fun getScepStrongestSignatureAlgorithmUseCase(
    getScepStrongestCaCapabilitiesCommand: GetScepStrongestCaCapabilitiesCommand
  ) : GetScepStrongestSignatureAlgorithmUseCase {
    return ScepSignatureAlgorithmResolver(getScepStrongestCaCapabilitiesCommand)
  }

}
