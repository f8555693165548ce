/*
 * Holds the same four SCEP request inputs as ScepRequestParameters, but as the project's
 * KeyPairWrapper and Certificate types rather than JDK classes.
 */
package ru.nortezo.mcc.scep.model

import ru.nortezo.mcc.security.model.EncryptionAlgorithm
import ru.nortezo.mcc.security.model.KeyPairWrapper
import ru.nortezo.mcc.security.model.certificate.Certificate

data class ScepRequestParametersWrapper(
        val requesterKeyPair: KeyPairWrapper,
        val entityKeyPair: KeyPairWrapper,
        val identityCertificate: Certificate,
        val encryptionAlgorithm: EncryptionAlgorithm
)
