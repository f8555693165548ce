/*
 * Keeps server connections by key in user storage and, on API 24 and later, also in an optional
 * fallback DAO. The user-storage write happens first. The fallback write is best effort, so its
 * failures are only logged. Reads use the fallback DAO once bootInfoRepository reports boot
 * completed, and the user storage before that. With no fallback DAO, writes to it are skipped and
 * reads from it return null.
 */
package unnamed

import android.os.Build

import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.serverconnection.domain.repository.ServerConnectionRepository

internal class ServerConnectionRepositoryImpl(
    private val userStorageDs: ServerConnectionDao,
    private val fallbackStorage: ServerConnectionDao?,
    private val bootInfoRepository: BootInfoRepository,
) : ServerConnectionRepository {

    override fun save(key: String, connection: ServerConnection?) {
        // This write is not wrapped, so a failure here propagates and the fallback write never
        // runs.
        writeConnection(key, connection, useFallback = false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            runCatching { writeConnection(key, connection, useFallback = true) }
                .onFailure {
                    Logger.warning(
                        TAG,
                        "Failed to save connection $key into device storage"
                    )
                }
        }
    }

    override fun get(key: String): ServerConnection? {
        // After boot completes this returns null whenever no fallback DAO was supplied.
        return getStorage(useFallback = bootInfoRepository.isBootCompleted())?.get(key)
    }

    fun getStorage(useFallback: Boolean): ServerConnectionDao? {
        return when (useFallback) {
            true -> fallbackStorage
            false -> userStorageDs
        }
    }

    // A null connection removes the stored entry; null result means the storage is unavailable
    fun writeConnection(key: String, connection: ServerConnection?, useFallback: Boolean): Unit? {
        return when {
            connection == null -> getStorage(useFallback)?.delete(key)
            else -> getStorage(useFallback)?.save(
                key,
                connection.serverUrl,
                connection.certificates
            )
        }
    }

    private companion object {
        private const val TAG = "ServerConnectionRepositoryImpl"
    }
}
