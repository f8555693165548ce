package unnamed

import dagger.Provides
import org.jscep.client.verification.CertificateVerifier

// Parked member of ScepModule (not built): DefaultCertificateVerifier, the check of the SCEP server's CA certificate,
// is written nowhere and the code does not say what it accepts; whoever builds the SCEP graph passes the verifier.
class ScepModule {
  /**
   * jscep asks this verifier whether the CA certificate it fetches is accepted; changing it
   * affects every SCEP call.
   */
  @Provides
  fun certificateVerifier(): CertificateVerifier {
    return DefaultCertificateVerifier()
  }
}
