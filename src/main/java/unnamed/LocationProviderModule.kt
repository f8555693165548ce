/*
 * Builds the location feature's objects: each provide method constructs one implementation from
 * the arguments it receives and returns it as an interface type. No provide method calls another,
 * so the graph is linked only through parameters. LocationProviderMapper feeds the Android mapper,
 * the vanilla data source and the provider repository. Both data sources go into
 * LocationSourceSelector. One CommonLocationStateSupervisor is taken by the Knox, owner and system
 * supervisors, which go into GpsSupervisorProviderImpl together with the default one. The class
 * holds no state and returns a new object on every call, so whether instances are shared is
 * decided by the caller.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.notification.NotificationPresenter

class LocationProviderModule {

    /**
     * The same mapper type is a parameter of both provideGoogleLocationDataSource and
     * provideLocationSettingsUseCase.
     */
    fun provideGmsLocationSettingsMapper(): GmsLocationSettingsMapper {
        return GmsLocationSettingsMapperImpl()
    }

    /**
     * Needs an AndroidLocationMapper, so provideLocationProviderMapper and
     * provideAndroidLocationMapper have to be resolved before this source can be built.
     */
    fun provideGoogleLocationDataSource(
        context: Context,
        androidLocationMapper: AndroidLocationMapper,
        gmsLocationSettingsMapper: GmsLocationSettingsMapper
    ): GoogleServicesLocationDataSource {
        return GmsLocationProvider(context, androidLocationMapper, gmsLocationSettingsMapper)
    }

    fun provideLocationDataSourceFactory(
        googleServicesLocationDataSource: GoogleServicesLocationDataSource,
        vanillaLocationDataSource: VanillaLocationSource
    ): LocationSourceProvider {
        // Combines the outputs of provideGoogleLocationDataSource and
        // provideVanillaLocationDataSource; the result is the LocationSourceProvider taken by
        // provideLocationRepository.
        return LocationSourceSelector(googleServicesLocationDataSource, vanillaLocationDataSource)
    }

    fun provideLocationSettingsUseCase(
        context: Context,
        gmsLocationSettingsMapper: GmsLocationSettingsMapper,
        locationSettingsChangePresenter: LocationSettingsChangePresenter,
        locationSettingsResolutionRepository: LocationSettingsResolutionRepository,
        eventBus: EventBus
    ): LocationSettingsPolicy {
        // Returns a LocationSettingsConstants; DispatchingActionHandler with kind 5 casts its
        // target to this type and calls dismiss on its locationSettingsChangePresenter, which is
        // the presenter passed in here.
        return LocationSettingsConstants(
            context,
            gmsLocationSettingsMapper,
            locationSettingsChangePresenter,
            locationSettingsResolutionRepository,
            eventBus
        )
    }

    /**
     * Wraps the LocationSettingsPolicy built above so it can be supplied as
     * CheckLocationSettingsUseCase.
     */
    fun provideLocationSettingsPolicy(locationSettingsPolicy: LocationSettingsPolicy): CheckLocationSettingsUseCase {
        return LocationSettingsAdapter(locationSettingsPolicy)
    }

    fun provideLocationSettingsResolutionRepository(): LocationSettingsResolutionRepository {
        return LocationSettingsResolutionRepositoryImpl()
    }

    fun providesLocationInfoRepository(): LocationInfoRepository {
        // The returned LocationInfoRepository is passed to provideLocationRepository together with
        // the source provider.
        return LocationStatusHolder()
    }

    fun provideLocationProviderMapper(deviceInfo: DeviceInfo): LocationProviderMapper {
        return LocationProviderMapperImpl(deviceInfo)
    }

    fun provideAndroidLocationSettingsToCriteriaMapper(): LocationSettingsCriteriaMapper {
        return LocationSettingsCriteriaMapperImpl()
    }

    fun provideAndroidLocationSettingsToRequestMapper(): LocationRequestMapper {
        return LocationSettingsMapper()
    }

    /**
     * Because the LocationProviderMapper itself needs DeviceInfo, DeviceInfo must be available
     * before this mapper or either data source can be created.
     */
    fun provideAndroidLocationMapper(providerMapper: LocationProviderMapper): AndroidLocationMapper {
        return LocationEntityMapper(providerMapper)
    }

    fun provideVanillaLocationDataSource(
        context: Context,
        locationProviderMapper: LocationProviderMapper,
        androidLocationMapper: AndroidLocationMapper,
        androidLocationSettingsToRequestMapper: LocationRequestMapper,
        androidLocationSettingsToCriteriaMapper: LocationSettingsCriteriaMapper,
        deviceInfo: DeviceInfo
    ): VanillaLocationSource {
        // Takes the outputs of provideAndroidLocationSettingsToRequestMapper and
        // provideAndroidLocationSettingsToCriteriaMapper. The request mapper is a
        // LocationSettingsMapper and not the GmsLocationSettingsMapper used by the Google source.
        return AndroidLocationDataSource(
            context,
            locationProviderMapper,
            androidLocationMapper,
            androidLocationSettingsToRequestMapper,
            androidLocationSettingsToCriteriaMapper,
            deviceInfo
        )
    }

    fun provideLocationRepository(
        locationDataSourceFactory: LocationSourceProvider,
        locationInfoRepository: LocationInfoRepository
    ): StateBuilder {
        return LocationProviderImpl(locationDataSourceFactory, locationInfoRepository)
    }

    fun provideLocationAvailabilityMonitor(
        checkLocationProviderAvailableUseCase: CheckLocationProviderAvailableUseCase,
        locationStateSupervisorFactory: GpsSupervisorProvider
    ): LocationStatePolicy {
        // Every GpsSupervisor variant must already exist before this point, because the supervisor
        // factory passed here is built from all of them.
        return LocationStateProvider(checkLocationProviderAvailableUseCase, locationStateSupervisorFactory)
    }

    fun provideCheckLocationProviderAvailableUseCase(locationProviderRepository: AvailableLocationProvidersRepository): CheckLocationProviderAvailableUseCase {
        return LocationProviderCheckerImpl(locationProviderRepository)
    }

    fun provideLocationProviderRepository(
        context: Context,
        locationProviderMapper: LocationProviderMapper
    ): AvailableLocationProvidersRepository {
        return LocationProviderRepository(context, locationProviderMapper)
    }

    fun provideLocationConfigDataSource(
        dataSourceFactory: DirectBootAwareLazyFactory<LocationConfigStore>
    ): LocationConfigurationRepository {
        return LocationConfigRepositoryImpl(dataSourceFactory)
    }

    fun provideLocationConfigFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<LocationConfigStore> {
        // Passes the key "location_configuration" to DirectBootLazyFactoryImpl.FACTORY. The lambda
        // wraps each SharedPreferences it is handed in a LocationConfigStoreImpl. The resulting
        // factory is the parameter of provideLocationConfigDataSource.
        return DirectBootLazyFactoryImpl.FACTORY.create(context, deviceInfo, bootInfoRepository, "location_configuration") { preferences: SharedPreferences ->
            LocationConfigStoreImpl(preferences)
        }
    }

    fun provideLocationStateSupervisorFactory(
        apiResolutionFactory: FrameworkApiResolver3,
        defaultGpsSupervisor: DefaultGpsSupervisor,
        knoxGpsSupervisor: KnoxGpsSupervisor,
        ownerGpsSupervisor: OwnerGpsSupervisor,
        systemGpsSupervisor: SystemGpsSupervisor
    ): GpsSupervisorProvider {
        // All four supervisors are constructor arguments, so each one is constructed before this
        // call, whichever one GpsSupervisorProviderImpl uses.
        return GpsSupervisorProviderImpl(apiResolutionFactory, defaultGpsSupervisor, knoxGpsSupervisor, ownerGpsSupervisor, systemGpsSupervisor)
    }

    fun provideKnoxGpsSupervisor(
        context: Context,
        commonLocationStateSupervisor: CommonLocationStateSupervisor,
        deviceInfo: DeviceInfo
    ): KnoxGpsSupervisor {
        return KnoxLocationService(context, commonLocationStateSupervisor, deviceInfo)
    }

    fun provideOwnerGpsSupervisor(
        context: Context,
        commonLocationStateSupervisor: CommonLocationStateSupervisor,
        deviceInfo: DeviceInfo
    ): OwnerGpsSupervisor {
        return LocationControllerImpl(context, commonLocationStateSupervisor, deviceInfo)
    }

    fun provideSystemGpsSupervisor(
        context: Context,
        commonLocationStateSupervisor: CommonLocationStateSupervisor,
        deviceInfo: DeviceInfo
    ): SystemGpsSupervisor {
        return LocationStateRepository(context, commonLocationStateSupervisor, deviceInfo)
    }

    fun provideDefaultGpsSupervisor(): DefaultGpsSupervisor {
        return DefaultGpsSupervisorImpl()
    }

    fun provideCommonLocationStateSupervisor(
        context: Context,
        deviceInfo: DeviceInfo
    ): CommonLocationStateSupervisor {
        // The Knox, owner and system supervisors share one instance only if the caller passes each
        // of them the same object, since nothing here caches it.
        return LocationStateSourceImpl(context, deviceInfo)
    }

    fun provideLocationSettingsResolver(
        locationSettingsResolutionRepository: LocationSettingsResolutionRepository,
        eventBus: EventBus
    ): ResolveLocationSettingsViewModel {
        return ResolveLocationSettingsViewModel(locationSettingsResolutionRepository, eventBus)
    }

    fun provideLocationSettingsChangePresenter(
        context: Context,
        notificationPresenter: NotificationPresenter,
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo
    ): LocationSettingsChangePresenter {
        // This is the presenter that ends up inside LocationSettingsConstants and is dismissed
        // through DispatchingActionHandler kind 5.
        return LocationSettingsChangePresenterImpl(context, notificationPresenter, monitorInfo, knoxInfo)
    }

}
