package ru.nortezo.mcc.scep

import org.junit.Rule
import ru.nortezo.mcc.scep.data.mapper.JscepEnrollmentResponseToScepResponseMapperImpl
import ru.nortezo.mcc.scep.model.ScepResponse
import unnamed.Base64UtilsImpl
import unnamed.DefaultCertificateParser
import android.app.Application
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.cert.X509Certificate
import java.util.Date
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.jscep.client.verification.OptimisticCertificateVerifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.nortezo.mcc.scep.data.mapper.ScepServerConfigToCertificationRequestMapperImpl
import ru.nortezo.mcc.scep.data.mapper.ScepServerConfigToJscepClientMapperImpl
import ru.nortezo.mcc.scep.data.mapper.transport.JscepTlsTransportFactoryProviderImpl
import ru.nortezo.mcc.scep.model.SanParameters
import ru.nortezo.mcc.scep.model.ScepRequestParameters
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.data.mapper.SubjectNameToX500PrincipalMapperImpl
import ru.nortezo.mcc.security.model.EncryptionAlgorithm
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

/**
 * SCEP enrolment (SCEP assignable): the agent's client and certification request
 * mappers enrol two devices at the stand-in SCEP CA, which signs the requests (the subject alternative names only where
 * the config has them); the issued certificate and the entity key are kept as PKCS#12 (a wrong challenge:
 * RetrieveCertificateOverScepTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScepEnrolmentTest {

    @get:Rule
    val ca = ScepCa()
    private val server get() = ca.server

    private val parser = DefaultCertificateParser(Base64UtilsImpl())
    private val responseMapper = JscepEnrollmentResponseToScepResponseMapperImpl(parser)

    private fun requestParameters(): ScepRequestParameters {
        val generator = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }
        val requester = generator.generateKeyPair()
        val name = X500Name("CN=SCEP requester")
        val now = Date()
        val identity: X509Certificate = JcaX509CertificateConverter().getCertificate(
            JcaX509v3CertificateBuilder(name, BigInteger.ONE, now, Date(now.time + 86_400_000), name, requester.public)
                .build(JcaContentSignerBuilder("SHA256withRSA").build(requester.private))
        )
        return ScepRequestParameters(requester, generator.generateKeyPair(), identity, EncryptionAlgorithm.RSA)
    }

    private fun enrol(config: ScepServerConfig, parameters: ScepRequestParameters) =
        ScepServerConfigToJscepClientMapperImpl(OptimisticCertificateVerifier(), JscepTlsTransportFactoryProviderImpl())
            .map(config)
            .enrol(
                parameters.identityCertificate,
                parameters.requesterKeyPair.private,
                ScepServerConfigToCertificationRequestMapperImpl(SubjectNameToX500PrincipalMapperImpl()).map(config, parameters)
            )

    @Test
    fun enrolsDevicesWithTheirSubjectAltNames() {
        val connection = ServerConnection(server.url(), emptyList())
        val san = SanParameters(listOf("device@corp.example"), listOf("admin@corp.example"), listOf("device-1.corp.example"), emptyList())
        val devices = listOf("/CN=device-1/O=Nortezo", "/CN=device-2/O=Nortezo")

        devices.forEachIndexed { index, subject ->
            val parameters = requestParameters()
            val response = enrol(ScepServerConfig(connection, subject, if (index == 0) san else null, "challenge-1"), parameters)
            assertTrue(response.isSuccess)
            val issued = response.certStore.getCertificates(null).single() as X509Certificate
            issued.verify(server.caCertificate().publicKey)
            assertEquals(parameters.entityKeyPair.public, issued.publicKey)
            assertTrue(issued.subjectX500Principal.name, issued.subjectX500Principal.name.startsWith("CN=device-${index + 1}"))
            assertEquals(index == 0, issued.subjectAlternativeNames?.any { it[1] == "device-1.corp.example" } == true)
            // the app's mapping: the issued certificate and the entity key in a PKCS#12 container under the challenge
            val config = ScepServerConfig(connection, subject, null, "challenge-1")
            val stored = (responseMapper.map(response, config, parameters) as ScepResponse.Success).certificate
            assertEquals(issued, parser.toX509Certificate2(stored))
            assertEquals(parameters.entityKeyPair.private, parser.extractPrivateKey(stored))
            assertEquals("device-${index + 1}", parser.toPemString(stored))
        }

        assertEquals(2, server.issuedCertificates().size)
    }
}
