package ru.nortezo.mcc.scep

import java.security.Security
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.rules.ExternalResource
import ru.nortezo.mcc.HostKeyStores
import scepserver.ScepServer

/**
 * The SCEP stand-in CA (challenge "challenge-1") for one test, with Bouncy Castle first among the providers while it
 * runs (Android's PKCS12 key store is Bouncy Castle's: a key entry without its own password takes the store's).
 */
class ScepCa : ExternalResource() {
    lateinit var server: ScepServer
    private var bcPosition = -1

    override fun before() {
        HostKeyStores.install()
        server = ScepServer("challenge-1")
        bcPosition = Security.getProviders().indexOfFirst { it.name == "BC" } + 1
        Security.removeProvider("BC")
        Security.insertProviderAt(BouncyCastleProvider(), 1)
    }

    override fun after() {
        server.close()
        Security.removeProvider("BC")
        if (bcPosition > 0) Security.insertProviderAt(BouncyCastleProvider(), bcPosition)
    }
}
