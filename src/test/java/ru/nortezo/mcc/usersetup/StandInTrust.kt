package ru.nortezo.mcc.usersetup

import java.io.File
import java.security.KeyStore
import java.security.cert.CertificateFactory

/**
 * The device trusts the HTTPS stand-in's certificate: its default trust store (the one the
 * enrolment requests use) holds it until [clear].
 */
object StandInTrust {
    private val properties = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")

    fun trust(pem: String) {
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        store.setCertificateEntry("server", CertificateFactory.getInstance("X.509").generateCertificate(pem.byteInputStream()))
        val file = File.createTempFile("trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, "secret".toCharArray()) }
        System.setProperty(properties[0], file.path)
        System.setProperty(properties[1], "secret")
        System.setProperty(properties[2], "PKCS12")
    }

    fun clear() = properties.forEach { System.clearProperty(it) }

    /** The initial configuration the stand-in answers an enrolment with. */
    fun config(kitId: Int, serverUrl: String) =
        """{"data":{"kitId":$kitId,"scepServerConfig":{"connection":{"serverUrl":"https://scep.example"},"challenge":"c"},
        "mdmServerConnection":{"serverUrl":"$serverUrl"},"socketServerConnection":{"serverUrl":"ssl://127.0.0.1:1"},
        "corporateSims":[],"workSchedule":[],"deviceManagementStrategy":"auto"}}"""
}
