/*
 * Creates a jscep Client for the configured server URL, verifying the CA through a
 * CachingCertificateVerifier around the injected verifier, and switches to the provided TLS
 * transport factory when the URL uses https.
 */
package ru.nortezo.mcc.scep.data.mapper

import java.net.URL

import org.jscep.client.Client
import org.jscep.client.DefaultCallbackHandler
import org.jscep.client.verification.CachingCertificateVerifier
import org.jscep.client.verification.CertificateVerifier

import ru.nortezo.mcc.scep.data.mapper.transport.JscepTlsTransportFactoryProvider
import ru.nortezo.mcc.scep.model.ScepServerConfig

import unnamed.Logger

class ScepServerConfigToJscepClientMapperImpl(private val certificateVerifier: CertificateVerifier, private val jscepTlsTransportFactoryProvider: JscepTlsTransportFactoryProvider) : ScepServerConfigToJscepClientMapper {
  companion object {
    private const val TAG = "ScepServerConfigToJscepClientMapperImpl"
  }
  private fun isHttpsRequired(config: ScepServerConfig) = URL(config.connection.serverUrl).protocol == "https"

  override fun map(entity: ScepServerConfig): Client {
    Logger.log(TAG, "[map]")
    // A new caching wrapper is made on every call, so cached verification results are not shared
    // between clients.
    val verifier = CachingCertificateVerifier(certificateVerifier)
    val client = Client(URL(entity.connection.serverUrl), DefaultCallbackHandler(verifier))
    if (isHttpsRequired(entity)) {
      // An https URL with no configured certificates is rejected before the transport is set;
      // other protocols keep the client's default transport.
      if (entity.connection.certificates.isEmpty()) throw IllegalArgumentException("HTTPS connection required, but certificates not found")
      client.setTransportFactory(jscepTlsTransportFactoryProvider.get(entity.connection.certificates))
    }
    return client
  }
}
