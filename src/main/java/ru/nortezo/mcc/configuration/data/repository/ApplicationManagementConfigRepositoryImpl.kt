/*
 * Stores the application management config under one fixed key. Reads pass a default-constructed
 * ApplicationManagementConfig to the data source as the fallback value.
 */
package ru.nortezo.mcc.configuration.data.repository

import ru.nortezo.mcc.configuration.data.datasource.ApplicationManagementConfigDataSource
import ru.nortezo.mcc.configuration.model.ApplicationManagementConfig
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory

import unnamed.ApplicationManagementConfigRepository

internal class ApplicationManagementConfigRepositoryImpl(
    private val dsFactory: DirectBootAwareLazyFactory<ApplicationManagementConfigDataSource>,
) : ApplicationManagementConfigRepository {
    companion object {
        private const val CONFIG_KEY = "configuration.application.management"
    }



    /**
     * Resolved through the factory on every read and write rather than held in a field.
     */
    private val ds: ApplicationManagementConfigDataSource
        get() = dsFactory.get()



    /**
     * Each read builds a fresh default object for the fallback, even when a stored value exists.
     */
    override var applicationManagementConfig: ApplicationManagementConfig
        get() = ds.get(
            CONFIG_KEY,
            ApplicationManagementConfig()
        )
        set(value) {
            ds.put(CONFIG_KEY, value)
        }
}
