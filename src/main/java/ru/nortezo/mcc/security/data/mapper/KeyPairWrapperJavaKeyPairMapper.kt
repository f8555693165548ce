/*
 * Contract converting between a JCA KeyPair and KeyPairWrapper; mapping to the wrapper needs the
 * key algorithm passed separately.
 */
package ru.nortezo.mcc.security.data.mapper

import java.security.KeyPair
import ru.nortezo.mcc.security.model.EncryptionAlgorithm
import ru.nortezo.mcc.security.model.KeyPairWrapper

interface KeyPairWrapperJavaKeyPairMapper {

    fun mapFrom(keyPair: KeyPair, encryptionAlgorithm: EncryptionAlgorithm): KeyPairWrapper
    fun mapTo(keyPairWrapper: KeyPairWrapper): KeyPair
}
