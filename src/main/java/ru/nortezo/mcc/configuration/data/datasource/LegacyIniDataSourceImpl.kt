/*
 * Builds an InitialMonitorConfig from values the older ini format left in shared preferences, or
 * returns null when that data is unusable. Every string key is read through loadProperty, whose
 * "undefined" default is treated like blank text. A kit id and at least one of the MDM URL or an
 * access point are required. A missing MDM or socket-server address is rebuilt from the other,
 * using fixed default ports.
 */
package ru.nortezo.mcc.configuration.data.datasource

import android.content.SharedPreferences

import com.google.gson.Gson

import ru.nortezo.mcc.configuration.data.datasource.legacyini.AccessPoint
import ru.nortezo.mcc.configuration.data.datasource.legacyini.LegacyAccessPointDeserializer
import ru.nortezo.mcc.configuration.data.datasource.legacyini.LegacySimCardDeserializer
import ru.nortezo.mcc.configuration.data.datasource.legacyini.WorkIntervalNormsDeserializer
import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

import unnamed.AppUtils
import unnamed.ConsoleLogger

/**
 * Реализация интерфейса [LegacyIniDataSource], описана вся логика работы с shared-prefs
 */
internal class LegacyIniDataSourceImpl(
    private val prefs: SharedPreferences,
    private val legacySimCardDeserializer: LegacySimCardDeserializer,
    private val legacyAccessPointDeserializer: LegacyAccessPointDeserializer,
    private val workIntervalNormsDeserializer: WorkIntervalNormsDeserializer,
) : LegacyIniDataSource {

    /**
     * Passed to AppUtils.getAnyValue on every read.
     */
    private val gson = Gson()

    /**
     * A blank or "undefined" value gives an empty list, so the deserializer only ever sees real
     * stored text.
     */
    private fun <T> convertToList(
        property: String,
        listDeserializer: (String) -> List<T>
    ): List<T> {
        return when {
            property.isBlankOrUndefined() -> listOf()
            else -> listDeserializer(property)
        }
    }

    override fun getIni(): InitialMonitorConfig? {
        val corporateSims = convertToList(loadProperty(CORPORATE_SIMS_KEY)) {
            legacySimCardDeserializer.deserializeList(it)
        }
        // The value is cast to Number and then to Int. The default of -1 marks a missing kit id,
        // which aborts the read.
        val kitId: Int =
            (AppUtils.getAnyValue(prefs, KIT_ID_KEY, -1, gson) as Number).toInt()
        if (kitId == -1) {
            ConsoleLogger.warning(TAG, "[getIni] not found kitId: $kitId")
            return null
        } else {
            ConsoleLogger.info(TAG, "[getIni] read kitId: $kitId")
        }
        var mdmUrl: String = loadProperty(MDM_URL_KEY)
        val accessPoint = this.loadAccessPoint()
        ConsoleLogger.info(TAG, "[getIni] read accessPoint: $accessPoint, mdmUrl: $mdmUrl")
        // With neither address there is nothing to derive the servers from, so the whole config is
        // rejected.
        if (accessPoint == null && mdmUrl.isBlankOrUndefined()) {
            ConsoleLogger.warning(TAG, "[getIni] mdmUrl and accessPoint not found")
            return null
        }
        if (accessPoint != null && mdmUrl.isBlankOrUndefined()) {
            ConsoleLogger.warning(TAG, "[getIni] not found mdmUrl: $mdmUrl, restore from accessPoint")
            mdmUrl = "https://${accessPoint.host}:$MDM_PORT_DEFAULT"
        }

        val ssUrl: String
        if (accessPoint == null) {
            val ssHost = mdmUrl.substringAfter("://", mdmUrl).substringBefore(':')
            ssUrl = "$ssHost:$SS_PORT_DEFAULT"
            ConsoleLogger.warning(TAG, "[getIni] not found accessPoint, restore from mdmUrl")
        } else {
            ssUrl = "${accessPoint.host}:${accessPoint.port}"
        }
        // Each certificate key holds a single PEM text, which is wrapped as a one-element list.
        val mdmCertificates = convertToList(loadProperty(MDM_CERTIFICATE_KEY)) {
            listOf(PemCertificate(it))
        }
        val ssCertificates = convertToList(loadProperty(SS_CERTIFICATE_KEY)) {
            listOf(PemCertificate(it))
        }
        // A missing UDP log address becomes null rather than the "undefined" text.
        val logUdpUrl = loadProperty(UDP_LOG_URL_KEY).let {
            when {
                it.isBlankOrUndefined() -> null
                else -> it
            }
        }
        val workSchedule = convertToList(loadProperty(WORK_SCHEDULE_KEY)) {
            workIntervalNormsDeserializer.deserialize(it)
        }

        return InitialMonitorConfig(
            kitId = kitId,
            mdmServerConnection = ServerConnection(
                serverUrl = mdmUrl,
                certificates = mdmCertificates
            ),
            scepServerConfig = ScepServerConfig.UNDEFINED, // в старом ini не было данной настройки
            socketServerConnection = ServerConnection(
                serverUrl = ssUrl,
                certificates = ssCertificates
            ),
            udpLogUrl = logUdpUrl,
            corporateSims = corporateSims,
            workSchedule = workSchedule,
            managementStrategy = null, // в старом ini не было данной настройки
        )
    }

    /**
     * "undefined" is the default that loadProperty supplies for absent keys.
     */
    private fun String.isBlankOrUndefined(): Boolean {
        return isBlank() || this == "undefined"
    }

    /**
     * Deserializes each stored access point, dropping entries that deserialize to null and any
     * named "UDP_LOG".
     */
    private fun loadAccessPoint(): AccessPoint? {
        val accessPoints: List<AccessPoint>? = prefs.getStringSet(ACCESS_POINTS_KEY, null)
            ?.mapNotNull { legacyAccessPointDeserializer.deserialize(it) }
            ?.filter { it.name != "UDP_LOG" }

        // Prefers the entry named "ANY_AP", otherwise takes the first in set iteration order.
        // Returns null when the set is absent or empty after filtering.
        return accessPoints?.firstOrNull { it.name == "ANY_AP" }
            ?: accessPoints?.firstOrNull()
    }

    /**
     * The cast requires the value under each key read here to be a String; any other type throws
     * ClassCastException.
     */
    private fun loadProperty(key: String): String {
        return AppUtils.getAnyValue(
            prefs,
            key,
            "undefined",
            gson
        ) as String
    }

    companion object {
        private const val TAG = "LegacyIniDataSourceImpl"

        /**
         * These key names must match the legacy stored keys exactly for the values to be found.
         */
        const val KIT_ID_KEY = "MCC"
        const val CORPORATE_SIMS_KEY = "CS"
        const val MDM_URL_KEY = "MdmAddr"
        const val ACCESS_POINTS_KEY = "AP"
        const val MDM_CERTIFICATE_KEY = "MdmCertificate"
        const val SS_CERTIFICATE_KEY = "SsCertificate"
        const val WORK_SCHEDULE_KEY = "WS"
        const val UDP_LOG_URL_KEY = "LogUdpAddr"

        const val MDM_PORT_DEFAULT = "443"
        const val SS_PORT_DEFAULT = "50001"
    }
}
