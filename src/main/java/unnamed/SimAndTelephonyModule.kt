/*
 * Wires SIM settings and telephony configuration storage. Each data source is wrapped in a
 * direct-boot-aware lazy factory from DirectBootLazyFactoryImpl.FACTORY, and each repository takes
 * that factory instead of a built data source. So a create method must run before its matching
 * provide method. Both factories are given the same "monitor_config" name.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.telephony.data.datasource.SimSettingsDataSource
import ru.nortezo.mcc.telephony.data.datasource.SimSettingsDataSourceImpl
import ru.nortezo.mcc.telephony.data.datasource.TelephonyConfigDataSource
import ru.nortezo.mcc.telephony.data.datasource.TelephonyConfigDataSourceImpl
import ru.nortezo.mcc.telephony.data.repository.SimSettingsRepositoryImpl
import ru.nortezo.mcc.telephony.data.repository.TelephonyConfigRepositoryImpl

class SimAndTelephonyModule() {

    /**
     * The SIM repository also receives the event bus, which the telephony repository does not.
     */
    fun provideSimSettingsRepository(
        simSettingsDataSourceFactory: DirectBootAwareLazyFactory<SimSettingsDataSource>,
        eventBus: EventBus
    ): SimCardStore {
        return SimSettingsRepositoryImpl(
            dsFactory = simSettingsDataSourceFactory,
            eventBus = eventBus
        )
    }

    /**
     * The lambda builds the SIM data source from whatever the factory passes in. The factory
     * decides when that happens.
     */
    fun createSimSettingsDataSourceFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<SimSettingsDataSource> = DirectBootLazyFactoryImpl.FACTORY.create(
        context,
        deviceInfo,
        bootInfoRepository,
        "monitor_config"
    ) { SimSettingsDataSourceImpl(it) }

    /**
     * Same setup as the SIM factory, including the "monitor_config" name, but it builds the
     * telephony config data source.
     */
    fun createTelephonyConfigDataSourceFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<TelephonyConfigDataSource> =
        DirectBootLazyFactoryImpl.FACTORY.create(
            context,
            deviceInfo,
            bootInfoRepository,
            "monitor_config"
        ) { TelephonyConfigDataSourceImpl(it) }

    /**
     * Takes only the factory and no event bus.
     */
    fun provideTelephonyConfigRepository(dataSourceFactory: DirectBootAwareLazyFactory<TelephonyConfigDataSource>): TelephonyConfigRepository =
        TelephonyConfigRepositoryImpl(dataSourceFactory)


}
