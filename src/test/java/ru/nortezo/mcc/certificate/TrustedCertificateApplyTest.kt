package ru.nortezo.mcc.certificate

import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.cert.X509Certificate
import java.util.Date
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.assignables.model.entity.TrustedCertificateTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.security.model.certificate.Certificate
import unnamed.Injector
import unnamed.TrustedCertificateApplicator

/**
 * The trusted certificate profile: `TrustedCertificateApplicator` on the app's CA installers
 * (`Injector.installCaCertificateUseCase`, CertificateModule's factories). The agent is no device owner here, so the
 * Knox installer is asked, and Knox refuses (no licence: SecurityException); a profile whose certificate is no PEM one
 * is refused before any installer.
 */
@RunWith(RobolectricTestRunner::class)
class TrustedCertificateApplyTest {

    private val parser get() = Injector.certificateParser
    private val applicator = TrustedCertificateApplicator(Injector.installCaCertificateUseCase, Injector.uninstallCaCertificateUseCase)

    private fun selfSigned(name: String): Pair<X509Certificate, java.security.PrivateKey> {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val now = System.currentTimeMillis()
        return JcaX509CertificateConverter().getCertificate(
            JcaX509v3CertificateBuilder(X500Name("CN=$name"), BigInteger.valueOf(now), Date(now - 60_000), Date(now + 86_400_000), X500Name("CN=$name"), keys.public)
                .build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private))
        ) to keys.private
    }

    private fun profile(aek: Int, certificate: Certificate): AssignableHolder {
        val policies = listOf(Policy.from("certificate", certificate))
        val profile = AssignableProfile(aek, 1, aek, "c$aek", 1, null, null, 1, ProfileType.TRUSTED_CERTIFICATE, "CA $aek", policies)
        return AssignableHolder(TrustedCertificateTarget(aek), listOf(profile), policies)
    }

    @Test
    fun caCertificatesAreRefusedByKnox() {
        val refused = runCatching { applicator.apply(profile(11, parser.toPemCertificate(selfSigned("Corp Root CA").first)), null) }
        assertTrue("${refused.exceptionOrNull()}", refused.exceptionOrNull() is SecurityException)

        // a CA sent as a PKCS#12 container is refused before any installer is asked
        val (x509, key) = selfSigned("Client")
        val wrong = runCatching { applicator.apply(profile(13, parser.toPkcs12Certificate(x509, key, "secret")), null) }
        assertTrue("${wrong.exceptionOrNull()}", wrong.exceptionOrNull() is IllegalArgumentException)
    }
}
