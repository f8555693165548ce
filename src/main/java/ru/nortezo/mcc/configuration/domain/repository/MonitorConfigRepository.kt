/*
 * Contract for persisted monitor configuration that callers both read and overwrite; only the
 * legacy initial config is read-only, and it, the fingerprint and the strategy may be null.
 */
package ru.nortezo.mcc.configuration.domain.repository

import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.configuration.model.InitialMonitorConfig

interface MonitorConfigRepository {

    val legacyIni: InitialMonitorConfig?

    var kitId: Int

    /**
     * Reads as "undefined"/100500 until a version is first written.
     */
    var lastMonitorVersion: AppVersion

    var containerAllowed: Boolean

    var mtlsCertificateFingerprint: String?

    var deviceManagementStrategy: DeviceManagementStrategy?
}
