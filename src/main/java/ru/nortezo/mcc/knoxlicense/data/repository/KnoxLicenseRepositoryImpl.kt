/*
 * Stores the license keys and an activation flag behind the KnoxLicenseRepository contract. The
 * active and pending keys go through the encrypted data source and are read and written
 * synchronously inside runBlocking. The activation flag goes through the history data source. Each
 * property access fetches its source from the factory again, so when the factory yields null,
 * reads return null or false and writes do nothing.
 */
package ru.nortezo.mcc.knoxlicense.data.repository

import kotlinx.coroutines.runBlocking

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.knoxlicense.data.datasource.KnoxLicenseHistoryDataSource
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSource

import unnamed.KnoxLicenseRepository

class KnoxLicenseRepositoryImpl(
    private val encryptedDataSourceFactory: DirectBootAwareLazyFactory<EncryptedDataSource>,
    private val knoxLicenseHistoryDataSourceFactory: DirectBootAwareLazyFactory<KnoxLicenseHistoryDataSource>
) : KnoxLicenseRepository {
    /**
     * This getter runs again on every access and may return null, which every accessor below
     * allows for.
     */
    private val encryptedDataSource: EncryptedDataSource?
        get() = encryptedDataSourceFactory.getBeforeUnlock()
    private val knoxLicenseHistoryDataSource: KnoxLicenseHistoryDataSource?
    get() = knoxLicenseHistoryDataSourceFactory.getBeforeUnlock()

    override val defaultKpeKey = "KPE_LICENSE_KEY_PLACEHOLDER"
    override val defaultLegacyKey = "LEGACY_LICENSE_KEY_PLACEHOLDER"

    // Read failures are swallowed and reported as a missing key.
    override var activeKpeKey: String?
        get() = runBlocking {
            runCatching {
                encryptedDataSource?.getData(ACTIVE_KPE_KEY)
            }.getOrNull()
        }
        set(value) = runBlocking {
            // Writing null deletes the entry instead of storing it. Errors from saveData or delete
            // are not caught here.
            encryptedDataSource?.also {
                if (value == null) it.delete(ACTIVE_KPE_KEY)
                else it.saveData(ACTIVE_KPE_KEY, value)
            }
            // Makes the runBlocking block yield Unit, as a setter body must; without it the block
            // would yield the result of also.
            return@runBlocking
        }

    override var activeLegacyKey: String?
        get() = runBlocking {
            runCatching {
                encryptedDataSource?.getData(ACTIVE_LEGACY_KEY)
            }.getOrNull()
        }
        set(value) = runBlocking {
            encryptedDataSource?.also {
                if (value == null) it.delete(ACTIVE_LEGACY_KEY)
                else it.saveData(ACTIVE_LEGACY_KEY, value)
            }
            return@runBlocking
        }

    /**
     * Reads the history preferences directly, without runBlocking. A missing store and a missing
     * entry both read as false.
     */
    override var kpeKeyWasActivated: Boolean
        get() = knoxLicenseHistoryDataSource?.get(KPE_KEY_WAS_ACTIVATED, false) ?: false
        set(value) {
            knoxLicenseHistoryDataSource?.also {
                it.put(KPE_KEY_WAS_ACTIVATED, value)
            }
        }

    /**
     * Handles null and read failures the same way as activeKpeKey, but under its own entry name.
     */
    override var pendingKpeKey: String?
        get() = runBlocking {
            runCatching {
                encryptedDataSource?.getData(PENDING_PKE_KEY)
            }.getOrNull()
        }
        set(value) = runBlocking {
            encryptedDataSource?.also {
                if (value == null) it.delete(PENDING_PKE_KEY)
                else it.saveData(PENDING_PKE_KEY, value)
            }
            return@runBlocking
        }

    /**
     * These are the entry names inside the stores. Renaming one makes values already saved under
     * the old name unreachable.
     */
    companion object {
        private const val ACTIVE_KPE_KEY = "current_license_key"
        private const val ACTIVE_LEGACY_KEY = "current_legacy_key"
        private const val PENDING_PKE_KEY = "pending_kpe_key"
        private const val KPE_KEY_WAS_ACTIVATED = "kpe_key_was_activated"
    }
}
