/*
 * Contract for storing, reading and deleting string values by alias; reading an absent alias
 * throws DataDoesNotExist.
 */
package ru.nortezo.mcc.security.data.datasource

import ru.nortezo.mcc.common.DataDoesNotExist

interface EncryptedDataSource {

    suspend fun saveData(alias: String, data: String)
    @Throws(DataDoesNotExist::class)
    suspend fun getData(alias: String): String
    suspend fun delete(alias: String)
}
