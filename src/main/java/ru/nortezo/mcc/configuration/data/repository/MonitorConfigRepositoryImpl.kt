/*
 * Reads and writes monitor configuration values: management strategy, last monitor version, the
 * legacy ini config, certificate fingerprint, kit id and the container flag. Each value lives in a
 * key-value data source that the property getters below fetch from a DirectBootAwareLazyFactory on
 * every access. A null source turns reads into defaults and writes into no-ops. Fingerprint and
 * kit id are written to both the before-unlock and after-unlock sources, and read from one of them
 * chosen by bootInfoRepository.isBootCompleted().
 */
package ru.nortezo.mcc.configuration.data.repository

import android.os.Build
import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.configuration.data.datasource.LegacyIniDataSource
import ru.nortezo.mcc.configuration.data.datasource.MonitorConfigDataSource
import ru.nortezo.mcc.configuration.data.datasource.UpgradeConfigDataSource
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import unnamed.Logger

/**
 * Конфигурация монитора
 */
class MonitorConfigRepositoryImpl(
    private val monitorConfigDataSourceFactory: DirectBootAwareLazyFactory<MonitorConfigDataSource>,
    private val upgradeConfigDataSourceFactory: DirectBootAwareLazyFactory<UpgradeConfigDataSource>,
    private val legacyIniDataSourceFactory: DirectBootAwareLazyFactory<LegacyIniDataSource>,
    private val bootInfoRepository: BootInfoRepository
) : MonitorConfigRepository {

    /**
     * Storage keys for the values below; renaming one leaves values already stored under the old
     * key unreachable.
     */
    companion object {
        private const val STRATEGY_KEY = "configuration.strategy"
        private const val MONITOR_VERSION_NAME_KEY = "monitor_version"
        private const val MONITOR_VERSION_CODE_KEY = "monitor_version_code"
        private const val IDENTITY_CERT_FINGERPRINT_KEY = "identity_cert_fingerprint"
        private const val KIT_ID_KEY = "configuration.kitId"
        private const val CONTAINER_ALLOWED_KEY = "configuration.containerAllowed"

        private const val TAG = "MonitorConfigRepositoryImpl"
    }

    /**
     * Evaluated anew on every access, so each read or write asks the factory again. Null makes the
     * callers below return a default or skip the write.
     */
    private val monitorConfigUserStorageDataSource: MonitorConfigDataSource?
        get() = monitorConfigDataSourceFactory.getBeforeUnlock()

    /**
     * Fetched with getAfterUnlock; it only receives mirrored copies of the fingerprint and kit id
     * and is read only once boot is completed.
     */
    private val monitorConfigDeviceStorageDataSource: MonitorConfigDataSource?
        get() = monitorConfigDataSourceFactory.getAfterUnlock()

    private val upgradeConfigDataSource: UpgradeConfigDataSource?
        get() = upgradeConfigDataSourceFactory.getBeforeUnlock()

    private val legacyIniDataSource: LegacyIniDataSource?
        get() = legacyIniDataSourceFactory.getBeforeUnlock()

    /**
     * Null both when the source is missing and when the key was never stored; the setter hands
     * null on to putOrDelete as well.
     */
    override var deviceManagementStrategy: DeviceManagementStrategy?
        get() = monitorConfigUserStorageDataSource?.getIfExist(STRATEGY_KEY, DeviceManagementStrategy::class)
        set(value) {
            monitorConfigUserStorageDataSource?.putOrDelete(STRATEGY_KEY, value)
        }

    /**
     * The same fallback pair ("undefined", 100500) is used per key when the source exists but a
     * key is absent, so a stored name can come back paired with the default code.
     */
    override var lastMonitorVersion: AppVersion
        get() = upgradeConfigDataSource
            ?.run {
                AppVersion(
                    name = get(MONITOR_VERSION_NAME_KEY, "undefined"),
                    code = get(MONITOR_VERSION_CODE_KEY, 100500)
                )
            } ?: AppVersion("undefined", 100500)
        set(value) {
            // Name and code are two separate puts; with no source neither is written.
            upgradeConfigDataSource?.apply {
                put(MONITOR_VERSION_NAME_KEY, value.name)
                put(MONITOR_VERSION_CODE_KEY, value.code)
            }
        }

    /**
     * Null when the legacy ini source is unavailable.
     */
    override val legacyIni: InitialMonitorConfig?
        get() = legacyIniDataSource?.getIni()

    /**
     * True selects the getAfterUnlock source and false, the default, the getBeforeUnlock source.
     */
    private fun resolveDs(needDeviceStorage: Boolean = false) =
        if (needDeviceStorage) {
            monitorConfigDeviceStorageDataSource
        } else {
            monitorConfigUserStorageDataSource
        }

    override var mtlsCertificateFingerprint: String?
        get() {
            // Before boot completes, isBootCompleted() is false, so the before-unlock source is
            // read; afterwards the after-unlock copy is read.
            val ds = resolveDs(bootInfoRepository.isBootCompleted())
            return ds?.getIfExist(IDENTITY_CERT_FINGERPRINT_KEY, String::class)
        }
        set(value) {
            // The before-unlock source is always written first. The mirror copy is attempted only
            // on API 24 (N) and later, and a failure there is only logged, so the first write
            // stands.
            monitorConfigUserStorageDataSource?.putOrDelete(IDENTITY_CERT_FINGERPRINT_KEY, value)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                runCatching {
                    monitorConfigDeviceStorageDataSource?.putOrDelete(IDENTITY_CERT_FINGERPRINT_KEY, value)
                }.onFailure {
                    Logger.warning(TAG, "Failed to save identity cert fingerprint into device storage")
                }
            }
        }

    override var kitId: Int
        get() {
            val ds = resolveDs(bootInfoRepository.isBootCompleted())
            // Yields -1 when there is no source or no stored kit id.
            return ds?.get(KIT_ID_KEY, -1) ?: -1
        }
        set(value) {
            // The same mirroring rule as the fingerprint setter, except that put is used, so the
            // non-null Int is always stored.
            monitorConfigUserStorageDataSource?.put(KIT_ID_KEY, value)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                runCatching {
                    monitorConfigDeviceStorageDataSource?.put(KIT_ID_KEY, value)
                }.onFailure {
                    Logger.warning(TAG, "Failed to save kitId into device storage")
                }
            }
        }

    /**
     * Kept only in the before-unlock source, regardless of boot state; it defaults to false.
     */
    override var containerAllowed: Boolean
        get() = monitorConfigUserStorageDataSource?.get(CONTAINER_ALLOWED_KEY, false) ?: false
        set(value) {
            monitorConfigUserStorageDataSource?.put(CONTAINER_ALLOWED_KEY, value)
        }
}
