package ru.nortezo.mcc.certificate

import com.samsung.android.knox.EnterpriseDeviceManager
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.cert.X509Certificate
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.ClientCertificateTarget
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.scep.ScepCa
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import unnamed.AssignablesModule
import unnamed.Injector

/**
 * S20's client certificate profile: the applicator the assignables' resolver gives for a `ClientCertificateTarget`
 * (`ClientCertificateApplicator` on the app's installers) puts a PKCS#12 certificate, or one the SCEP stand-in CA issues
 * for the profile's SCEP config (then kept for the target), into the Knox stand-in's apps keystore under the profile's
 * name (a name with a forbidden character falls back to "Certificate_<aek>"); credentials that are neither are refused;
 * removing the SCEP profile drops the target's certificate and uninstalls it from the apps keystore.
 */
@RunWith(RobolectricTestRunner::class)
class ClientCertificateApplyTest {

    @get:Rule
    val ca = ScepCa()
    private val server get() = ca.server

    private fun pkcs12(name: String): Any {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val now = System.currentTimeMillis()
        val x509 = JcaX509CertificateConverter().getCertificate(
            JcaX509v3CertificateBuilder(X500Name("CN=$name"), BigInteger.valueOf(now), Date(now - 60_000), Date(now + 86_400_000), X500Name("CN=$name"), keys.public)
                .build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private))
        )
        return Injector.certificateParser.toPkcs12Certificate(x509, keys.private, "secret")
    }

    private fun profile(aek: Int, name: String, credentials: Any): AssignableHolder {
        val policies = listOf(Policy.from("name", name), Policy.from("credentials", credentials))
        val profile = AssignableProfile(aek, 1, aek, "c$aek", 1, null, null, 1, ProfileType.CLIENT_CERTIFICATE, "Client $aek", policies)
        return AssignableHolder(ClientCertificateTarget(aek), listOf(profile), policies)
    }

    private fun installed() = EnterpriseDeviceManager.getInstance(RuntimeEnvironment.getApplication()).certificateProvisioning
        .getCertificatesFromKeystore(4).map { it.alias to (it.certificate as X509Certificate).subjectX500Principal.name }

    @Test
    fun clientCertificatesAreInstalledForApps() = runBlocking(Dispatchers.IO) {
        val assigned = AssignablesModule().createAssignedCertificatesRepository(Injector.assignablesComponent.holderDbFactory)
        val vpn = profile(21, "Corp VPN", pkcs12("alice"))
        val scep = profile(22, "mail/client", ScepServerConfig(ServerConnection(server.url(), emptyList()), "/CN=device-22", null, "challenge-1"))
        val applicator = Injector.assignableComponent.getPrimary().resolveApplicator(vpn.target)
        applicator.apply(vpn, null)
        applicator.apply(scep, null)
        assertEquals(listOf("Corp VPN" to "CN=alice", "Certificate_22" to "CN=device-22"), installed())
        assertNotNull(assigned.get(scep.target))

        // credentials that are no certificate and no SCEP config are refused
        val wrong = runCatching { applicator.apply(profile(23, "Other", "not a certificate"), null) }.exceptionOrNull()
        assertTrue("$wrong", wrong is IllegalArgumentException)
        assertEquals(2, installed().size)

        applicator.remove(scep)
        assertNull(assigned.get(scep.target))
        assertEquals(listOf("Corp VPN" to "CN=alice"), installed())
    }
}
