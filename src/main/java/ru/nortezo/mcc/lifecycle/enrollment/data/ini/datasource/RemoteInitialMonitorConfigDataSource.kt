/*
 * Declares five suspending ways to fetch the initial monitor config from a server. Each takes the
 * server base URL and a User-Agent plus one enrollment value: an IMEI, LDAP credentials, device
 * identifiers, a kit id or a code. Each returns the converted InitialMonitorConfig rather than a
 * server DTO.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.lifecycle.enrollment.model.IdentifiersEnrollmentData
import ru.nortezo.mcc.lifecycle.enrollment.model.LdapConfig

/**
 * Источник данных по получению монитора конфигурации с сервера
 */
interface RemoteInitialMonitorConfigDataSource {

    suspend fun requestConfigByImei(
        baseUrl: String,
        userAgent: String,
        imei: String
    ): InitialMonitorConfig


    suspend fun requestConfigByLdap(
        baseUrl: String,
        userAgent: String,
        config: LdapConfig
    ): InitialMonitorConfig


    suspend fun requestConfigByIdentifiers(
        baseUrl: String,
        userAgent: String,
        data: IdentifiersEnrollmentData
    ): InitialMonitorConfig


    suspend fun requestConfigByKitId(
        baseUrl: String,
        userAgent: String,
        kitId: Int
    ): InitialMonitorConfig


    suspend fun requestConfigByCode(
        baseUrl: String,
        userAgent: String,
        code: String
    ): InitialMonitorConfig
}
