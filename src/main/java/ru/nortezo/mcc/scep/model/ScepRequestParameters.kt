/*
 * Groups the JDK key pairs, identity X509 certificate and encryption algorithm from which a SCEP
 * request is built.
 */
package ru.nortezo.mcc.scep.model

import java.security.KeyPair
import java.security.cert.X509Certificate

import ru.nortezo.mcc.security.model.EncryptionAlgorithm

data class ScepRequestParameters(
        val requesterKeyPair: KeyPair,
        val entityKeyPair: KeyPair,
        val identityCertificate: X509Certificate,
        val encryptionAlgorithm: EncryptionAlgorithm
)
