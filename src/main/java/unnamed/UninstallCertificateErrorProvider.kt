package unnamed

import ru.nortezo.mcc.security.model.certificate.exception.FailedToUninstallCertificateException

/**
 * Creates a new FailedToUninstallCertificateException on each call, always with the same fixed
 * message about deleting a certificate from the keystore.
 */
internal object UninstallCertificateErrorProvider : () -> FailedToUninstallCertificateException {
    override fun invoke(): FailedToUninstallCertificateException {
        return FailedToUninstallCertificateException("Unable to delete certificate from keystore")
    }
}
