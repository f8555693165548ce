/*
 * Stores the mobile data restriction as an optional boolean under the single key
 * telephony.mobileData. The setter passes the nullable value straight to putOrDelete, and the
 * getter reads through getIfExist with true as the default argument.
 */
package ru.nortezo.mcc.networkrestrictions.data.repository

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.networkrestrictions.data.datasource.MobileDataRestrictionsDataSource
import unnamed.MobileDataSetting

class MobileDataRestrictionsRepositoryImpl(
    private val dataSourceFactory: DirectBootAwareLazyFactory<MobileDataRestrictionsDataSource>
) : MobileDataSetting {
    override fun setMobileData(mobileData: Boolean?) {
        dataSource.putOrDelete(MOBILE_DATA_KEY, mobileData)
    }
    override fun getMobileData(): Boolean? =
        dataSource.getIfExist(MOBILE_DATA_KEY, MOBILE_DATA_DEFAULT)

    /**
     * This is a getter, not a stored field, so every read or write asks the direct-boot-aware
     * factory for the data source again.
     */
    private val dataSource: MobileDataRestrictionsDataSource get() = dataSourceFactory.get()

    companion object {
        private const val MOBILE_DATA_KEY = "telephony.mobileData"
        private const val MOBILE_DATA_DEFAULT = true
    }
}
