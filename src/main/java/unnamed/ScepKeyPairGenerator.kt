package unnamed

import java.security.KeyPair
import ru.nortezo.mcc.security.model.EncryptionAlgorithm
import ru.nortezo.mcc.security.model.KeySize

/** Makes the key pairs of a SCEP request. */
interface ScepKeyPairGenerator {
    fun generateKeyPair(encryptionAlgorithm: EncryptionAlgorithm, keySize: KeySize): KeyPair
}
