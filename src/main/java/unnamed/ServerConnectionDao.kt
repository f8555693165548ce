package unnamed

import androidx.room.Dao
import androidx.room.Query
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

/**
 * The server connections (address and trusted certificates) stored under their keys, e.g.
 * "connectivity.server.socket.targetConnection".
 */
@Dao
interface ServerConnectionDao {

    @Query("SELECT serverUrl, certificates FROM server_connection WHERE `key` = :key")
    fun get(key: String): ServerConnection?

    @Query("INSERT OR REPLACE INTO server_connection (`key`, serverUrl, certificates) VALUES (:key, :serverUrl, :certificates)")
    fun save(key: String, serverUrl: String, certificates: List<PemCertificate>)

    @Query("DELETE FROM server_connection WHERE `key` = :key")
    fun delete(key: String)
}
