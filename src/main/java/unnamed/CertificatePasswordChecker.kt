package unnamed

import com.samsung.android.knox.keystore.CertificateProvisioning

/**
 * The password check before a certificate goes into a Knox keystore: a PEM certificate comes without one (null), a
 * PKCS#12 container must carry a non-empty one. The Knox stand-in has no credential-storage state to consult.
 */
object CertificatePasswordChecker {
    @Suppress("UNUSED_PARAMETER")
    fun checkPassword(certificateProvisioning: CertificateProvisioning, password: String?) {
        require(password == null || password.isNotEmpty()) { "Empty certificate password" }
    }
}
