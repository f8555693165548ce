package unnamed

import android.os.Build
import ru.nortezo.mcc.security.domain.encryption.Encryptor

class KeyStoreEncryptor : Encryptor {
    private val cipher by lazy { AesCbcCipher() }
    /**
     * Below API 23 a software key is used.
     */
    private val keyManager by lazy {
        KeyStoreWrapperImpl(useSoftwareKey = Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
    }

    /**
     * Synchronized so two first calls cannot both create the master key.
     */
    @Synchronized
    override fun encrypt(data: String, alias: String?): String {
        // The master key is created with the alias of whichever call comes first; later aliases
        // never trigger creation.
        if (!keyManager.hasMasterKey()) {
            keyManager.createMasterKey(alias)
        }
        val key = keyManager.getSecretKey(alias)
        return cipher.encrypt(data, key, true)
    }

    @Synchronized
    override fun decrypt(data: String, alias: String?): String {
        // Decrypt also creates a missing master key.
        if (!keyManager.hasMasterKey()) {
            keyManager.createMasterKey(alias)
        }
        val key = keyManager.getSecretKey(alias)
        return cipher.decrypt(data, key, true)
    }

    companion object
}
