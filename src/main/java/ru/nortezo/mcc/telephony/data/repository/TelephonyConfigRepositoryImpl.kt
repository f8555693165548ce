/*
 * Stores the whole telephony config as one object under a single key. Reads return a default
 * TelephonyConfig() when nothing has been written yet. Every read and write resolves the data
 * source again through the factory's get().
 */
package ru.nortezo.mcc.telephony.data.repository

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.telephony.data.datasource.TelephonyConfigDataSource
import ru.nortezo.mcc.telephony.domain.model.TelephonyConfig

import unnamed.TelephonyConfigRepository

internal class TelephonyConfigRepositoryImpl(
    private val dataSourceFactory: DirectBootAwareLazyFactory<TelephonyConfigDataSource>
) : TelephonyConfigRepository {

    override fun getConfig(): TelephonyConfig =
        dataSource.get(name = CONFIG_KEY, defaultValue = TelephonyConfig())

    override fun setConfig(config: TelephonyConfig) =
        dataSource.put(name = CONFIG_KEY, value = config)

    private val dataSource: TelephonyConfigDataSource
        get() = dataSourceFactory.get()

    companion object {
        private const val CONFIG_KEY = "telephony.config"
    }

}
