/*
 * Keeps keys as encoded bytes and rebuilds them through a KeyFactory.
 */
package ru.nortezo.mcc.security.data.mapper

import java.security.KeyFactory
import java.security.KeyPair
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import ru.nortezo.mcc.security.model.EncryptionAlgorithm
import ru.nortezo.mcc.security.model.KeyPairWrapper

class KeyPairWrapperJavaKeyPairMapperImpl : KeyPairWrapperJavaKeyPairMapper {

    /**
     * For standard JCA keys these bytes are the X.509 public and PKCS#8 private encodings, the
     * specs mapTo parses.
     */
    override fun mapFrom(entity: KeyPair, encryptionAlgorithm: EncryptionAlgorithm) =
        KeyPairWrapper(
            entity.public.encoded,
            entity.private.encoded,
            encryptionAlgorithm
        )

    override fun mapTo(entity: KeyPairWrapper): KeyPair =
        KeyFactory.getInstance(entity.encryptionAlgorithm.name).let {
            KeyPair(
                it.generatePublic(X509EncodedKeySpec(entity.publicKeyEncoded)),
                it.generatePrivate(PKCS8EncodedKeySpec(entity.privateKeyEncoded))
            )
        }
}
