/*
 * Separates the live roaming state, read on demand and possibly null, from the last obtained
 * value, which is persisted under one fixed key. The persisted store is resolved through the lazy
 * factory on every call. A read before any write returns Roaming.UNKNOWN.
 */
package ru.nortezo.mcc.telephony.data.repository

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.telephony.data.datasource.RoamingDataSource
import ru.nortezo.mcc.telephony.domain.model.Roaming

import unnamed.LastObtainedRoamingDataSource
import unnamed.RoamingProvider

internal class RoamingRepositoryImpl(
    private val roamingDataSource: RoamingDataSource,
    private val lastObtainedRoamingDataSourceFactory: DirectBootAwareLazyFactory<LastObtainedRoamingDataSource>
) : RoamingProvider {

    override fun getLastObtainedRoaming(): Roaming =
        lastObtainedRoamingDataSourceFactory
            .get()
            .get(name = LAST_ROAMING_KEY, defaultValue = Roaming.UNKNOWN)

    override fun setLastObtainedRoaming(roaming: Roaming) =
        lastObtainedRoamingDataSourceFactory
            .get()
            .put(name = LAST_ROAMING_KEY, value = roaming)

    override fun getRoaming(): Roaming? =
        roamingDataSource.roaming

    companion object {
        private const val LAST_ROAMING_KEY = "last_roaming"
    }

}
