/*
 * Factory methods that put the roaming components together. RoamingDataSourceImpl is built from
 * the context and the SIM card info repository. A direct-boot-aware factory supplies
 * LastObtainedRoamingDataSourceImpl backed by SharedPreferences, and RoamingRepositoryImpl takes
 * both. CheckRoamingChangedUseCaseImpl then pairs that repository with a roaming event repository.
 * Each method returns a new instance.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.telephony.data.datasource.LastObtainedRoamingDataSourceImpl
import ru.nortezo.mcc.telephony.data.datasource.RoamingDataSource
import ru.nortezo.mcc.telephony.data.datasource.RoamingDataSourceImpl
import ru.nortezo.mcc.telephony.data.repository.RoamingEventRepositoryImpl
import ru.nortezo.mcc.telephony.data.repository.RoamingRepositoryImpl
import ru.nortezo.mcc.telephony.domain.repository.SimCardInfoRepository

class RoamingModule {
    
    fun createRoamingRepository(
        roamingDataSource: RoamingDataSource,
        lastObtainedRoamingDataSourceFactory: DirectBootAwareLazyFactory<LastObtainedRoamingDataSource>
    ): RoamingProvider {
        // The repository receives the factory itself rather than a finished data source, so it
        // decides when the last-obtained data source is created.
        return RoamingRepositoryImpl(roamingDataSource, lastObtainedRoamingDataSourceFactory)
    }

    fun createRoamingDataSource(
        context: Context,
        simCardInfoRepository: SimCardInfoRepository
    ): RoamingDataSource {
        return RoamingDataSourceImpl(context, simCardInfoRepository)
    }

    fun createRoamingStateStore(): RoamingMapper {
        // The RoamingMapper given out here is a RoamingToSpStringMapper.
        return RoamingToSpStringMapper()
    }

    fun createRoamingFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<LastObtainedRoamingDataSource> {
        // The factory is given the device info, the boot info and the file name "roaming". It
        // passes SharedPreferences to the lambda, which wraps them in
        // LastObtainedRoamingDataSourceImpl.
        return DirectBootLazyFactoryImpl.FACTORY.create(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            mainDataSourceFileName = "roaming"
        ) { preferences: SharedPreferences -> 
            LastObtainedRoamingDataSourceImpl(preferences)
        }
    }

    fun createRoamingService(
        roamingRepository: RoamingProvider,
        roamingEventRepository: RoamingEventRepository
    ): CheckRoamingChangedUseCase {
        // The use case gets the repository built by createRoamingRepository and the event
        // repository from createRoamingEventRepository, so it depends on both being created first.
        return CheckRoamingChangedUseCaseImpl(roamingRepository, roamingEventRepository)
    }

    fun createRoamingEventRepository(): RoamingEventRepository {
        return RoamingEventRepositoryImpl()
    }
}
