/*
 * Signals that installing a certificate of a given type is unsupported for a storage, and the
 * default message names both.
 */
package ru.nortezo.mcc.security.model.certificate.exception

import ru.nortezo.mcc.common.MonitorException
import ru.nortezo.mcc.security.model.certificate.CertificateStorage

class CertificateInstallationNotSupportedException(
    type: String, storage: CertificateStorage,
    override val message: String = "Certificate installation with type: $type is not supported for storage: $storage",
) : MonitorException()
