package ru.nortezo.mcc.serverconnection.data.datasource.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.nortezo.mcc.security.model.certificate.PemCertificate

/**
 * One stored server connection; the certificates are kept as a JSON array.
 */
@Entity(tableName = "server_connection")
internal data class ServerConnectionEntity(
    @PrimaryKey val key: String,
    val serverUrl: String,
    val certificates: List<PemCertificate>,
)
