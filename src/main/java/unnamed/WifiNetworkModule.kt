/*
 * Wires the Wi-Fi objects together: each method takes its dependencies as parameters, passes them
 * to one constructor or factory call and returns the result. The class holds no fields, so the
 * caller decides whether consumers share an instance, and it must call methods in dependency
 * order. The two data-source factories feed provideWifiNetworksRepository, whose repository feeds
 * the supervisors and the add and remove use cases. The enterprise-config mapper feeds both the
 * configuration and suggestion mappers, and the alias providers feed the certificate installer,
 * the uninstaller and the admin-profile mapper.
 */
package unnamed

import android.content.Context
import android.net.wifi.ScanResult
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.wifi.data.datasource.WifiCorporateNetworkDataSource
import ru.nortezo.mcc.wifi.data.datasource.WifiCorporateNetworkDataSourceImpl
import ru.nortezo.mcc.wifi.data.datasource.WifiPersonalNetworkDataSource
import ru.nortezo.mcc.wifi.data.datasource.WifiPersonalNetworkDataSourceImpl
import ru.nortezo.mcc.wifi.data.repository.WifiNetworksRepositoryImpl
import ru.nortezo.mcc.wifi.data.repository.WifiNetworksScanInfoRepositoryImpl
import ru.nortezo.mcc.wifi.data.repository.WifiStateRepositoryImpl
import ru.nortezo.mcc.wifi.data.repository.mapper.WifiStateMapper
import ru.nortezo.mcc.wifi.data.repository.mapper.WifiStateMapperImpl

class WifiNetworkModule {
    /**
     * Nothing is built here but the factory: the data source is created only when
     * DirectBootLazyFactoryImpl invokes the createDataSource lambda with a preferences store.
     * Personal and corporate factories differ only in mainDataSourceFileName and the wrapper class
     * built in the lambda.
     */
    fun createPersonalWifiDataSourceFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository,
    ): DirectBootAwareLazyFactory<WifiPersonalNetworkDataSource> {
        return DirectBootLazyFactoryImpl.create(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            mainDataSourceFileName = "personal_wifi_prefs",
            createDataSource = { preferencesDataStore ->
                WifiPersonalNetworkDataSourceImpl(
                    prefs = preferencesDataStore,
                )
            },
        )
    }

    /**
     * Built the same way as the personal factory, with corp_wifi_prefs and
     * WifiCorporateNetworkDataSourceImpl. Its generic type keeps it from being passed where
     * provideWifiNetworksRepository expects the personal factory.
     */
    fun createCorporateWifiDataSourceFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository,
    ): DirectBootAwareLazyFactory<WifiCorporateNetworkDataSource> {
        return DirectBootLazyFactoryImpl.create(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            mainDataSourceFileName = "corp_wifi_prefs",
            createDataSource = { preferencesDataStore ->
                WifiCorporateNetworkDataSourceImpl(
                    prefs = preferencesDataStore,
                )
            },
        )
    }

    /**
     * Despite its name, returns a WifiAdminProfileMapper, the WifiNetworkToAdminProfileMapper that
     * provideKnoxWifiConfigurationSupervisor consumes. Its two inputs have the types returned by
     * provideGetWifiNetworkCaCertificateAliasUseCase and
     * provideGetWifiNetworkClientCertificateAliasUseCase.
     */
    fun provideWifiNetworkCertificateAliasProvider(
        getWifiNetworkCaCertificateAliasUseCase: WifiNetworkLabelProvider,
        getWifiNetworkClientCertificateAliasUseCase: CertificateAliasProvider,
    ): WifiNetworkToAdminProfileMapper {
        return WifiAdminProfileMapper(
            getWifiNetworkCaCertificateAliasUseCase = getWifiNetworkCaCertificateAliasUseCase,
            getWifiNetworkClientCertificateAliasUseCase = getWifiNetworkClientCertificateAliasUseCase,
        )
    }

    /**
     * Returns the WifiNetworkConfigurationMapper that provideAndroidWifiConfigurationSupervisor
     * takes, wrapping the enterprise-config mapper from
     * provideCertificateToEnterpriseConfigMapper.
     */
    fun provideWifiEnterpriseConfigurationMapper(
        wifiNetworkToWifiEnterpriseConfigMapper: WifiEnterpriseConfigMapper,
    ): WifiNetworkConfigurationMapper {
        return WifiConfigMapper(
            wifiNetworkToWifiEnterpriseConfigMapper = wifiNetworkToWifiEnterpriseConfigMapper,
        )
    }

    /**
     * This is the only method here that takes a CertificateParser. The enterprise-config mapper it
     * returns is the shared input of both the configuration mapper and the suggestion mapper.
     */
    fun provideCertificateToEnterpriseConfigMapper(
        certificateParser: CertificateParser,
    ): WifiEnterpriseConfigMapper {
        return WifiEnterpriseConfigMapperImpl(
            certificateParser = certificateParser,
        )
    }

    /**
     * The result feeds provideAndroidWifiNetworkSuggestionSupervisor, and the parameter is passed
     * on under the name wifiEnterpriseConfigMapper.
     */
    fun provideWifiSuggestionMapper(
        wifiNetworkToWifiEnterpriseConfigMapper: WifiEnterpriseConfigMapper,
    ): NetworkSuggestionMapper {
        return WifiNetworkSuggestionMapper(
            wifiEnterpriseConfigMapper = wifiNetworkToWifiEnterpriseConfigMapper,
        )
    }

    /**
     * Six other providers here take the repository this returns: the Knox, owner and Tiramisu
     * network supervisors, the add and remove use cases, and WifiNetworksProvider. So it has to be
     * built before any of them.
     */
    fun provideWifiNetworksRepository(
        corporateWifiNetworkDataSourceFactory: DirectBootAwareLazyFactory<WifiCorporateNetworkDataSource>,
        personalWifiNetworkDataSourceFactory: DirectBootAwareLazyFactory<WifiPersonalNetworkDataSource>,
    ): WifiNetworksRepository {
        return WifiNetworksRepositoryImpl(
            corporateWifiNetworkDataSourceFactory = corporateWifiNetworkDataSourceFactory,
            personalWifiNetworkDataSourceFactory = personalWifiNetworkDataSourceFactory,
        )
    }

    /**
     * Takes no dependencies, and its result is paired with the scan supervisor in
     * provideWifiScanInfoUseCase.
     */
    fun provideWifiNetworksScanInfoRepository(): WifiNetworksScanInfoRepository {
        return WifiNetworksScanInfoRepositoryImpl()
    }

    /**
     * Collects all four network-supervisor variants, together with deviceInfo and the resolver,
     * into one factory. The owner variant arrives typed as WifiNetworksSupervisor, the type that
     * provideOwnerWifiNetworksSupervisor returns.
     */
    fun provideWifiNetworksSupervisor(
        deviceInfo: DeviceInfo,
        apiResolutionFactory: FrameworkApiResolver3,
        defaultWifiNetworksSupervisor: DefaultWifiNetworksSupervisor,
        knoxWifiNetworksSupervisor: KnoxWifiNetworksSupervisor,
        ownerWifiNetworksSupervisor: WifiNetworksSupervisor,
        tiramisuOwnerWifiNetworksSupervisor: TiramisuWifiNetworksSupervisor,
    ): WifiNetworksSupervisorFactory {
        return WifiNetworksSupervisorFactoryImpl(
            deviceInfo = deviceInfo,
            apiResolutionFactory = apiResolutionFactory,
            defaultWifiNetworksSupervisor = defaultWifiNetworksSupervisor,
            knoxWifiNetworksSupervisor = knoxWifiNetworksSupervisor,
            ownerWifiNetworksSupervisor = ownerWifiNetworksSupervisor,
            tiramisuOwnerWifiNetworksSupervisor = tiramisuOwnerWifiNetworksSupervisor,
        )
    }

    /**
     * Named for state info, but returns the WifiNetworkMapper<ScanResult> that
     * provideWifiScanSupervisor needs. It takes the state-supervisor factory, so
     * provideWifiStateSupervisorFactory must be called first.
     */
    fun provideWifiStateInfoMapper(
        deviceInfo: DeviceInfo,
        wifiStateSupervisorFactory: WifiStateSupervisorFactory,
        signalLevelMapper: SignalLevelMapper,
        wifiStandardMapper: WifiStandardMapper,
    ): WifiNetworkMapper<ScanResult> {
        return WifiScanResultMapper(
            deviceInfo = deviceInfo,
            wifiStateSupervisorFactory = wifiStateSupervisorFactory,
            signalLevelMapper = signalLevelMapper,
            wifiStandardMapper = wifiStandardMapper,
        )
    }

    /**
     * Consumes the ScanResult mapper from provideWifiStateInfoMapper, and its result feeds
     * provideWifiScanInfoUseCase.
     */
    fun provideWifiScanSupervisor(
        context: Context,
        mapper: WifiNetworkMapper<ScanResult>,
        locationStatePolicy: LocationStatePolicy,
    ): WifiScanSupervisor {
        return WifiScanSupervisorImpl(
            context = context,
            mapper = mapper,
            locationStatePolicy = locationStatePolicy,
        )
    }

    /**
     * Takes no inputs, and the same mapper type is needed by both provideWifiStateInfoMapper and
     * provideDefaultWifiStateSupervisor.
     */
    fun provideWifiStandardMapper(): WifiStandardMapper {
        return WifiStandardMapperImpl()
    }

    /**
     * Being internal, it can only be called from within the same Kotlin module, and it needs the
     * WifiStateMapper from provideWifiStateMapper.
     */
    internal fun provideWifiStateRepository(
        context: Context,
        wifiStateMapper: WifiStateMapper,
    ): WiFiStateRepository {
        return WifiStateRepositoryImpl(
            context = context,
            wifiStateMapper = wifiStateMapper,
        )
    }

    internal fun provideWifiStateMapper(): WifiStateMapper {
        return WifiStateMapperImpl()
    }

    /**
     * Named as a state-receiver factory, but returns a WifiTrustedNetworksMonitorFactoryImpl over
     * the context, which provideOwnerWifiNetworksSupervisor takes as stateReceiverFactory.
     */
    fun provideWifiStateReceiverFactory(
        context: Context,
    ): WifiTrustedNetworksMonitorFactory {
        return WifiTrustedNetworksMonitorFactoryImpl(
            context,
        )
    }

    /**
     * Returns a FrameworkApiResolver holding the default and Knox state supervisors.
     * provideKnoxWifiStateSupervisor itself wraps a DefaultWifiStateSupervisor, so the default one
     * is built first and passed to both.
     */
    fun provideWifiStateSupervisorFactory(
        deviceInfo: DeviceInfo,
        defaultWifiStateSupervisor: DefaultWifiStateSupervisor,
        knoxWifiStateSupervisor: KnoxWifiStateSupervisor,
        apiResolutionFactory: FrameworkApiResolver3,
    ): WifiStateSupervisorFactory {
        return FrameworkApiResolver(
            deviceInfo = deviceInfo,
            defaultWifiStateSupervisor = defaultWifiStateSupervisor,
            knoxWifiStateSupervisor = knoxWifiStateSupervisor,
            apiResolutionFactory = apiResolutionFactory,
        )
    }

    /**
     * Returns AddWifiNetworkUseCaseImpl, built from the certificate installer (typed
     * WifiNetworkListener, from provideInstallWifiNetworkCertificatesUseCase), the configuration
     * supervisor factory and the repository.
     */
    fun provideWifiNetworkCertificatesInstaller(
        installWifiNetworkCertificatesUseCase: WifiNetworkListener,
        wifiConfigurationSupervisorFactory: WifiConfigurationSupervisorFactory,
        wifiNetworksRepository: WifiNetworksRepository,
    ): AddWifiNetworkUseCase {
        return AddWifiNetworkUseCaseImpl(
            installWifiNetworkCertificatesUseCase = installWifiNetworkCertificatesUseCase,
            wifiConfigurationSupervisorFactory = wifiConfigurationSupervisorFactory,
            wifiNetworksRepository = wifiNetworksRepository,
        )
    }

    /**
     * Returns the concrete class. It shares the security-type mapper and the location policy
     * inputs with the Knox configuration supervisor.
     */
    internal fun provideAndroidWifiConfigurationSupervisor(
        context: Context,
        wifiNetworkToWifiConfigurationMapper: WifiNetworkConfigurationMapper,
        wifiConfigurationToSecurityTypeMapper: WifiConfigurationSecurityTypeMapper,
        locationStatePolicy: LocationStatePolicy,
    ): AndroidWifiConfigurationSupervisor {
        return AndroidWifiConfigurationSupervisor(
            context = context,
            wifiNetworkToWifiConfigurationMapper = wifiNetworkToWifiConfigurationMapper,
            wifiConfigurationToSecurityTypeMapper = wifiConfigurationToSecurityTypeMapper,
            locationStatePolicy = locationStatePolicy,
        )
    }

    /**
     * Needs deviceInfo besides the suggestion mapper, and the result goes to
     * provideWifiConfigurationSupervisorFactory.
     */
    fun provideAndroidWifiNetworkSuggestionSupervisor(
        context: Context,
        wifiNetworkToWifiSuggestionMapper: NetworkSuggestionMapper,
        deviceInfo: DeviceInfo,
    ): AndroidWifiNetworkSuggestionSupervisor {
        return AndroidWifiNetworkSuggestionSupervisor(
            context = context,
            wifiNetworkToWifiSuggestionMapper = wifiNetworkToWifiSuggestionMapper,
            deviceInfo = deviceInfo,
        )
    }

    /**
     * Returns CheckWifiStateManagementAvailableUseCaseImpl, built from device, monitor and Knox
     * info.
     */
    fun provideWifiDeviceStatusProvider(
        deviceInfo: DeviceInfo,
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo,
    ): CheckWifiStateManagementAvailableUseCase {
        return CheckWifiStateManagementAvailableUseCaseImpl(
            deviceInfo = deviceInfo,
            monitorInfo = monitorInfo,
            knoxInfo = knoxInfo,
        )
    }

    /**
     * Despite its name, returns ConnectWifiNetworkByIdUseCaseImpl typed as IntListener, and it
     * needs only the configuration supervisor factory.
     */
    fun provideWifiConfigurationPolicy(
        wifiConfigurationSupervisorFactory: WifiConfigurationSupervisorFactory,
    ): IntListener {
        return ConnectWifiNetworkByIdUseCaseImpl(
            wifiConfigurationSupervisorFactory = wifiConfigurationSupervisorFactory,
        )
    }

    /**
     * Takes no dependencies; the default supervisors are held by the factories alongside the other
     * variants.
     */
    fun provideDefaultWifiConfigurationSupervisor(): DefaultWifiConfigurationSupervisor {
        return DefaultWifiConfigurationSupervisorImpl()
    }

    fun provideDefaultWifiNetworksSupervisor(): DefaultWifiNetworksSupervisor {
        return DefaultWifiNetworksSupervisorImpl()
    }

    /**
     * Returns WifiStateSupervisorImpl as the DefaultWifiStateSupervisor, using the same
     * signal-level and standard mappers as provideWifiStateInfoMapper. The result is wrapped by
     * the Knox state supervisor and also held by the state-supervisor factory.
     */
    fun provideDefaultWifiStateSupervisor(
        context: Context,
        deviceInfo: DeviceInfo,
        signalLevelMapper: SignalLevelMapper,
        wifiStandardMapper: WifiStandardMapper,
    ): DefaultWifiStateSupervisor {
        return WifiStateSupervisorImpl(
            context = context,
            deviceInfo = deviceInfo,
            signalLevelMapper = signalLevelMapper,
            wifiStandardMapper = wifiStandardMapper,
        )
    }

    /**
     * Built from the configuration supervisor factory alone, like the connect-by-id use case.
     */
    fun provideWifiConfigurationUseCase(
        wifiConfigurationSupervisorFactory: WifiConfigurationSupervisorFactory,
    ): GetSavedWifiNetworksUseCase {
        return SavedWifiNetworksUseCase(
            wifiConfigurationSupervisorFactory = wifiConfigurationSupervisorFactory,
        )
    }

    /**
     * Builds WifiNetworksProvider over the repository, passing it on under the name
     * wifiNetworksRepository.
     */
    fun provideWifiNetworksUseCase(
        repo: WifiNetworksRepository,
    ): GetTrustedWifiNetworksUseCase {
        return WifiNetworksProvider(
            wifiNetworksRepository = repo,
        )
    }

    /**
     * Needs only the state-supervisor factory.
     */
    fun provideWifiStateUseCase(
        wifiStateSupervisorFactory: WifiStateSupervisorFactory,
    ): GetWifiConnectedNetworkInfoUseCase {
        return WifiConnectedNetworkInfoUseCase(
            wifiStateSupervisorFactory = wifiStateSupervisorFactory,
        )
    }

    /**
     * Takes no inputs. This label provider goes to the admin-profile mapper, the certificate
     * installer and the uninstaller.
     */
    fun provideGetWifiNetworkCaCertificateAliasUseCase(): WifiNetworkLabelProvider {
        return WifiCaCertificateNameProvider()
    }

    /**
     * Takes no inputs. This alias provider goes to the same three consumers as the CA label
     * provider.
     */
    fun provideGetWifiNetworkClientCertificateAliasUseCase(): CertificateAliasProvider {
        return ClientCertificateAliasProvider()
    }

    /**
     * Combines the CA and client certificate installers, the client one typed
     * CertificateStoreCallback, with the two alias providers. The result feeds
     * provideWifiNetworkCertificatesInstaller.
     */
    fun provideInstallWifiNetworkCertificatesUseCase(
        installCaCertificateUseCase: InstallCaCertificateUseCase,
        installClientCertificateUseCase: CertificateStoreCallback,
        getWifiNetworkCaCertificateAliasUseCase: WifiNetworkLabelProvider,
        getWifiNetworkClientCertificateAliasUseCase: CertificateAliasProvider,
    ): WifiNetworkListener {
        return InstallWifiNetworkCertificatesUseCaseImpl(
            installCaCertificateUseCase = installCaCertificateUseCase,
            installClientCertificateUseCase = installClientCertificateUseCase,
            getWifiNetworkCaCertificateAliasUseCase = getWifiNetworkCaCertificateAliasUseCase,
            getWifiNetworkClientCertificateAliasUseCase = getWifiNetworkClientCertificateAliasUseCase,
        )
    }

    /**
     * Returns KnoxWifiConfigurationSupervisor typed as WifiConfigurationSupervisor, the type
     * provideWifiConfigurationSupervisorFactory takes for its Knox argument.
     */
    fun provideKnoxWifiConfigurationSupervisor(
        context: Context,
        wifiNetworkToWifiAdminProfileMapper: WifiNetworkToAdminProfileMapper,
        wifiConfigurationToSecurityTypeMapper: WifiConfigurationSecurityTypeMapper,
        locationStatePolicy: LocationStatePolicy,
    ): WifiConfigurationSupervisor {
        return KnoxWifiConfigurationSupervisor(
            context = context,
            wifiNetworkToWifiAdminProfileMapper = wifiNetworkToWifiAdminProfileMapper,
            wifiConfigurationToSecurityTypeMapper = wifiConfigurationToSecurityTypeMapper,
            locationStatePolicy = locationStatePolicy,
        )
    }

    /**
     * Creates a new WifiSsidPolicyImpl from the context on each call and passes it as
     * restrictionsManager. It is the one dependency here that the caller does not supply.
     */
    fun provideKnoxWifiNetworksSupervisor(
        context: Context,
        wifiRestrictionsRepository: WifiRestrictionsRepository,
        wifiNetworksRepository: WifiNetworksRepository,
    ): KnoxWifiNetworksSupervisor {
        return KnoxWifiNetworksSupervisor(
            context = context,
            restrictionsManager = WifiSsidPolicyImpl(context),
            wifiRestrictionsRepository = wifiRestrictionsRepository,
            wifiNetworksRepository = wifiNetworksRepository,
        )
    }

    /**
     * Wraps the default state supervisor together with Knox info, so the default supervisor must
     * exist before this is called.
     */
    fun provideKnoxWifiStateSupervisor(
        defaultWifiStateSupervisor: DefaultWifiStateSupervisor,
        knoxInfo: KnoxInfo,
    ): KnoxWifiStateSupervisor {
        return KnoxWifiStateSupervisorImpl(
            defaultWifiStateSupervisor = defaultWifiStateSupervisor,
            knoxInfo = knoxInfo,
        )
    }

    /**
     * Returns NormalizedWifiSignalLevelMapperImpl as the SignalLevelMapper used by both the
     * scan-result mapper and the default state supervisor.
     */
    fun provideSignalLevelMapper(): SignalLevelMapper {
        return NormalizedWifiSignalLevelMapperImpl()
    }

    /**
     * Passes its inputs on under shorter names, and its monitor factory comes from
     * provideWifiStateReceiverFactory.
     */
    fun provideOwnerWifiNetworksSupervisor(
        context: Context,
        wifiRestrictionsRepository: WifiRestrictionsRepository,
        wifiNetworksRepository: WifiNetworksRepository,
        wifiStateReceiverFactory: WifiTrustedNetworksMonitorFactory,
    ): WifiNetworksSupervisor {
        return WifiNetworksSupervisor(
            context = context,
            restrictionsRepository = wifiRestrictionsRepository,
            networksRepository = wifiNetworksRepository,
            stateReceiverFactory = wifiStateReceiverFactory,
        )
    }

    /**
     * Named as an enforcer, but returns WifiNetworkRemover typed as RemoveWifiNetworkUseCase. It
     * is the only provider here that takes a MobileDataSetting, and it needs the certificate
     * uninstaller, so provideWifiCertificatesUninstaller must run first.
     */
    fun provideWifiRestrictionsEnforcer(
        wifiNetworksRepository: WifiNetworksRepository,
        wifiRestrictionsRepository: WifiRestrictionsRepository,
        mobileDataRestrictionsRepository: MobileDataSetting,
        wifiConfigurationSupervisorFactory: WifiConfigurationSupervisorFactory,
        uninstallWifiNetworkCertificatesUseCase: UninstallWifiNetworkCertificatesUseCase,
    ): RemoveWifiNetworkUseCase {
        return WifiNetworkRemover(
            wifiNetworksRepository = wifiNetworksRepository,
            wifiRestrictionsRepository = wifiRestrictionsRepository,
            mobileDataRestrictionsRepository = mobileDataRestrictionsRepository,
            wifiConfigurationSupervisorFactory = wifiConfigurationSupervisorFactory,
            uninstallWifiNetworkCertificatesUseCase = uninstallWifiNetworkCertificatesUseCase,
        )
    }

    /**
     * Pairs the scan supervisor with the scan-info repository.
     */
    fun provideWifiScanInfoUseCase(
        wifiScanSupervisor: WifiScanSupervisor,
        wifiNetworksScanInfoRepository: WifiNetworksScanInfoRepository,
    ): ScanWifiNetworksUseCase {
        return WifiScanUseCaseImpl(
            wifiScanSupervisor = wifiScanSupervisor,
            wifiNetworksScanInfoRepository = wifiNetworksScanInfoRepository,
        )
    }

    /**
     * Unlike the other owner variant, this one takes deviceInfo and no monitor factory.
     */
    fun provideTiramisuOwnerWifiNetworksSupervisor(
        context: Context,
        deviceInfo: DeviceInfo,
        wifiNetworksRepository: WifiNetworksRepository,
        wifiRestrictionsRepository: WifiRestrictionsRepository,
    ): TiramisuWifiNetworksSupervisor {
        return TiramisuWifiNetworksSupervisor(
            context = context,
            deviceInfo = deviceInfo,
            wifiNetworksRepository = wifiNetworksRepository,
            wifiRestrictionsRepository = wifiRestrictionsRepository,
        )
    }

    /**
     * Mirrors the installer: the CA and client uninstall use cases plus the same two alias
     * provider types.
     */
    fun provideWifiCertificatesUninstaller(
        uninstallCaCertificateUseCase: UninstallCaCertificateUseCase,
        uninstallClientCertificateUseCase: UninstallClientCertificateUseCase,
        getWifiNetworkCaCertificateAliasUseCase: WifiNetworkLabelProvider,
        getWifiNetworkClientCertificateAliasUseCase: CertificateAliasProvider,
    ): UninstallWifiNetworkCertificatesUseCase {
        return UninstallWifiNetworkCertificatesUseCaseImpl(
            uninstallCaCertificateUseCase = uninstallCaCertificateUseCase,
            uninstallClientCertificateUseCase = uninstallClientCertificateUseCase,
            getWifiNetworkCaCertificateAliasUseCase = getWifiNetworkCaCertificateAliasUseCase,
            getWifiNetworkClientCertificateAliasUseCase = getWifiNetworkClientCertificateAliasUseCase,
        )
    }

    /**
     * Returns WifiApiResolverFactory holding all four configuration-supervisor variants with the
     * resolver and deviceInfo. Four providers here consume its result: the add, remove,
     * connect-by-id and saved-networks use cases.
     */
    fun provideWifiConfigurationSupervisorFactory(
        apiResolutionFactory: FrameworkApiResolver3,
        deviceInfo: DeviceInfo,
        androidWifiConfigurationSupervisor: DelegatingMarker,
        androidWifiNetworkSuggestionSupervisor: AndroidWifiNetworkSuggestionSupervisor,
        defaultWifiConfigurationSupervisor: DefaultWifiConfigurationSupervisor,
        knoxWifiConfigurationSupervisor: WifiConfigurationSupervisor,
    ): WifiConfigurationSupervisorFactory {
        return WifiApiResolverFactory(
            apiResolutionFactory = apiResolutionFactory,
            deviceInfo = deviceInfo,
            androidWifiConfigurationSupervisor = androidWifiConfigurationSupervisor,
            androidWifiNetworkSuggestionSupervisor = androidWifiNetworkSuggestionSupervisor,
            defaultWifiConfigurationSupervisor = defaultWifiConfigurationSupervisor,
            knoxWifiConfigurationSupervisor = knoxWifiConfigurationSupervisor,
        )
    }

    /**
     * Takes no inputs; the security-type mapper goes to both the Android and Knox configuration
     * supervisors.
     */
    fun provideWifiSecurityTypeMapper(): WifiConfigurationSecurityTypeMapper {
        return WifiConfigurationSecurityTypeMapperImpl()
    }

    companion object
}
