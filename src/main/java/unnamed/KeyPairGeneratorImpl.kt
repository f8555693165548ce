/*
 * Creates a key pair with the standard JCA KeyPairGenerator, set up from the given algorithm and
 * key size.
 */
package unnamed

import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException

import ru.nortezo.mcc.security.model.EncryptionAlgorithm
import ru.nortezo.mcc.security.model.KeySize

class KeyPairGeneratorImpl : ScepKeyPairGenerator {
    /**
     * Thrown when no installed provider knows the enum constant's name as an algorithm;
     * keySize.value goes to initialize as the algorithm-specific key size.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun generateKeyPair(
        encryptionAlgorithm: EncryptionAlgorithm,
        keySize: KeySize,
    ): KeyPair = KeyPairGenerator.getInstance(encryptionAlgorithm.name).also { it.initialize(keySize.value) }.genKeyPair()
}
