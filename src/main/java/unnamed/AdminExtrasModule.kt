/*
 * Wires the admin extras feature from three parts. A direct-boot-aware lazy factory builds the
 * data source from SharedPreferences under the "admin_extras" file name. The repository is given
 * that factory, not a built data source. A separate pair of providers builds the bundle mapper and
 * the strategy parser it needs.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import ru.nortezo.mcc.admin.data.datasource.AdminExtrasDataSourceImpl
import ru.nortezo.mcc.admin.data.repository.AdminExtrasRepositoryImpl
import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo

class AdminExtrasModule {

    fun provideAdminExtrasRepository(
        dataSourceFactory: DirectBootAwareLazyFactory<AdminExtrasDataSource>
    ): AdminExtrasRepository = AdminExtrasRepositoryImpl(
        dsFactory = dataSourceFactory
    )

    /**
     * The factory returned here is the argument that provideAdminExtrasRepository expects, so it
     * has to be built first.
     */
    fun createAdminExtrasFactory(
        context: Context, deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository,
    ): DirectBootAwareLazyFactory<AdminExtrasDataSource> {
        return DirectBootLazyFactoryImpl.create(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            mainDataSourceFileName = "admin_extras",
            createDataSource = DataSourceFactory
        )
    }

    /**
     * A stateless singleton passed as the callback that turns the SharedPreferences handed over by
     * the factory into a data source.
     */
    object DataSourceFactory : (SharedPreferences) -> AdminExtrasDataSource {
        override fun invoke(preferences: SharedPreferences): AdminExtrasDataSource =
            AdminExtrasDataSourceImpl(prefs = preferences)
    }

    /**
     * Takes the strategy map that provideDeviceManagementStrategyMap returns.
     */
    fun provideAdminExtrasMapper(
        strategyMapper: DeviceManagementStrategyMap
    ): AdminExtrasMapper = BundleToAdminExtrasMapperImpl(
        strategyMapper = strategyMapper
    )

    fun provideDeviceManagementStrategyMap(): DeviceManagementStrategyMap = DeviceManagementStrategyParser()

}
