package ru.nortezo.mcc.scep

import java.math.BigInteger
import java.security.KeyPairGenerator
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.security.data.mapper.SubjectNameToX500PrincipalMapperImpl
import unnamed.X509CertificateFactory

/**
 * The self-signed identity a SCEP request is signed with (`X509CertificateFactory` on Bouncy Castle's served classes):
 * the "/"-separated subject names issuer and subject, serial 1, valid from yesterday for 365 days, signed with the
 * request's key; a name the mapper cannot read is refused.
 */
@RunWith(RobolectricTestRunner::class)
class ScepRequestIdentityTest {

    private val factory = X509CertificateFactory(SubjectNameToX500PrincipalMapperImpl())

    @Test
    fun selfSignedIdentityCarriesTheSubject() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val certificate = factory.createCertificate("/CN=device-42/O=Corp/E=it@corp.example", "SHA256withRSA", keys)

        assertEquals(certificate.issuerX500Principal, certificate.subjectX500Principal)
        assertTrue(certificate.subjectX500Principal.name, certificate.subjectX500Principal.name.startsWith("CN=device-42,O=Corp"))
        assertEquals(BigInteger.ONE, certificate.serialNumber)
        assertEquals("SHA256WITHRSA", certificate.sigAlgName.uppercase())
        assertEquals(365L, TimeUnit.MILLISECONDS.toDays(certificate.notAfter.time - certificate.notBefore.time))
        certificate.checkValidity()
        certificate.verify(keys.public)

        assertTrue(runCatching { factory.createCertificate("/CN=a/=b", "SHA256withRSA", keys) }.exceptionOrNull() is IllegalArgumentException)
    }
}
