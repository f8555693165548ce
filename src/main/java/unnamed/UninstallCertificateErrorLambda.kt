/*
 * Each call returns a new FailedToUninstallCertificateException naming the certificate, typed as
 * Any; the exception is returned, not thrown.
 */
package unnamed

import ru.nortezo.mcc.security.model.certificate.exception.FailedToUninstallCertificateException

class UninstallCertificateErrorLambda(private val certificateName: String) : Function0<Any> {
    override fun invoke(): Any {
        return FailedToUninstallCertificateException(
            "Failed to uninstall $certificateName certificate from wifi keystore"
        )
    }
}
