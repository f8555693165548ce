/*
 * Stores a password token as Base64 text under one fixed key in an encrypted data source from a
 * direct-boot-aware factory. Saving encodes the bytes and writes them; reading fetches the string
 * and decodes it back to bytes. Both operations block the calling thread through runBlocking until
 * the suspend data-source call finishes.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSource
import ru.nortezo.mcc.util.base64.Base64Utils

class PasswordTokenStore(
    private val base64Utils: Base64Utils,
    private val encryptedDataSourceFactory: DirectBootAwareLazyFactory<EncryptedDataSource>
) : PasswordRepository {

    override fun readPasswordToken(): ByteArray? {
        // Any failure while reading is treated as a missing token
        val readPasswordToken = runBlocking {
            runCatching { dataSource.getData(PASSWORD_TOKEN_KEY) as String? }.getOrNull()
        }
        // A missing or failed read leaves the value null, so the decoder is skipped and null is
        // returned.
        return readPasswordToken?.let { base64Utils.decodeBytes(it) }
    }

    override fun savePasswordToken(passwordData: ByteArray) {
        val passwordDataBase64 = base64Utils.encodeBytes(passwordData, true, true)
        runBlocking {
            dataSource.saveData(PASSWORD_TOKEN_KEY, passwordDataBase64)
        }
    }

    /**
     * Fetched again on every access rather than cached; if getBeforeUnlock returns null, the !!
     * throws NullPointerException.
     */
    private val dataSource: EncryptedDataSource
        get() = encryptedDataSourceFactory.getBeforeUnlock()!!

    companion object {
        private const val PASSWORD_TOKEN_KEY = "password_token"
    }
}
