/*
 * Builds a new FailedToInstallCertificateException on each call; the Knox installer hands it to
 * requireOrThrow.
 */
package unnamed

import ru.nortezo.mcc.security.model.certificate.exception.FailedToInstallCertificateException

object FailedToInstallCertificateFactory : () -> Throwable {
    override fun invoke() = FailedToInstallCertificateException("Certificate has not been installed")
}
