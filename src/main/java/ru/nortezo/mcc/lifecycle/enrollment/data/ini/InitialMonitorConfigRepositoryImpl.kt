/*
 * Gathers every source of the initial monitor config behind InitialMonitorConfigRepository: a
 * user-set-up copy kept locally, a config file in a directory, and five remote lookups. Each
 * method only delegates to one data source and returns its result, or lets its exception pass
 * through unchanged. Nothing is cached or merged here. The user-set-up source is not held as a
 * field but fetched from userSetUpIniDataSourceFactory on every call, while the file and remote
 * sources are used as passed in.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data.ini

import java.io.FileNotFoundException

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource.FileInitialMonitorConfigDataSource
import ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource.RemoteInitialMonitorConfigDataSource
import ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource.UserSetUpInitialMonitorConfigDataSource
import ru.nortezo.mcc.lifecycle.enrollment.model.IdentifiersEnrollmentData
import ru.nortezo.mcc.lifecycle.enrollment.model.LdapConfig

import unnamed.InitialMonitorConfigRepository

class InitialMonitorConfigRepositoryImpl(
    private val userSetUpIniDataSourceFactory: DirectBootAwareLazyFactory<UserSetUpInitialMonitorConfigDataSource>,
    private val fileIniDataSource: FileInitialMonitorConfigDataSource,
    private val remoteIniDataSource: RemoteInitialMonitorConfigDataSource,
) : InitialMonitorConfigRepository {

    override fun deleteUserSetUpConfig() {
        userSetUpIniDataSourceFactory.get().delete()
    }

    override fun setUserSetUpConfig(config: InitialMonitorConfig) {
        userSetUpIniDataSourceFactory.get().set(config)
    }

    /**
     * With UserSetUpInitialMonitorConfigDataSourceImpl behind the factory, an absent config comes
     * out as IllegalStateException from get(), not as null.
     */
    override fun getUserSetUpConfig(): InitialMonitorConfig? {
        return userSetUpIniDataSourceFactory.get().get()
    }

    @Throws(FileNotFoundException::class)
    override fun readConfigFromFile(
        dir: String
    ): InitialMonitorConfig {
        // With FileInitialMonitorConfigDataSourceImpl, a missing directory or file raises
        // IllegalStateException. A successful read deletes the file, so a second call on the same
        // directory fails.
        return fileIniDataSource.readInitialMonitorConfig(dir)
    }

    override suspend fun requestConfigByImei(
        baseUrl: String,
        userAgent: String,
        imei: String
    ): InitialMonitorConfig {
        return remoteIniDataSource.requestConfigByImei(baseUrl, userAgent, imei)
    }

    override suspend fun requestConfigByLdap(
        baseUrl: String,
        userAgent: String,
        config: LdapConfig
    ): InitialMonitorConfig {
        return remoteIniDataSource.requestConfigByLdap(baseUrl, userAgent, config)
    }

    override suspend fun requestConfigByIdentifiers(
        baseUrl: String,
        userAgent: String,
        data: IdentifiersEnrollmentData
    ): InitialMonitorConfig {
        return remoteIniDataSource.requestConfigByIdentifiers(baseUrl, userAgent, data)
    }

    override suspend fun requestConfigByKitId(
        baseUrl: String,
        userAgent: String,
        kitId: Int
    ): InitialMonitorConfig {
        return remoteIniDataSource.requestConfigByKitId(baseUrl, userAgent, kitId)
    }

    override suspend fun requestConfigByCode(
        baseUrl: String,
        userAgent: String,
        code: String
    ): InitialMonitorConfig {
        return remoteIniDataSource.requestConfigByCode(baseUrl, userAgent, code)
    }

}
