package unnamed

import android.content.Context
import android.content.SharedPreferences
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.telephony.data.datasource.LastObtainedRoamingDataSourceImpl
import ru.nortezo.mcc.telephony.data.datasource.RoamingDataSource
import ru.nortezo.mcc.telephony.data.datasource.RoamingDataSourceImpl
import ru.nortezo.mcc.telephony.data.repository.RoamingRepositoryImpl
import ru.nortezo.mcc.telephony.domain.repository.SimCardInfoRepository

import ru.nortezo.mcc.telephony.data.repository.RoamingEventRepositoryImpl

/**
 * The rest of RoamingModule (not built): the roaming event repository sends through the inventory
 * component's roaming tracker, which is not in the build yet.
 */
class RoamingModule {
    fun createRoamingEventRepository(): RoamingEventRepository {
        return RoamingEventRepositoryImpl()
    }
}
