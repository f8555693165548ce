/*
 * Wraps the DAO so values pass through the Encryptor before storage and after reading; only
 * Encryptor output reaches the database.
 */
package ru.nortezo.mcc.security.data.datasource

import ru.nortezo.mcc.common.DataDoesNotExist
import ru.nortezo.mcc.security.domain.encryption.Encryptor

class EncryptedDataSourceImpl(
    private val encryptor: Encryptor,
    private val dao: EncryptedDataSourceDao
) : EncryptedDataSource {

    override suspend fun saveData(alias: String, data: String) =
        dao.saveData(alias, encryptor.encrypt(data))

    @Throws(DataDoesNotExist::class)
    override suspend fun getData(alias: String) =
        dao.getData(alias)?.let {
            encryptor.decrypt(it)
        } ?: throw DataDoesNotExist("No such key \"$alias\"")

    override suspend fun delete(alias: String) =
        dao.delete(alias)
}
