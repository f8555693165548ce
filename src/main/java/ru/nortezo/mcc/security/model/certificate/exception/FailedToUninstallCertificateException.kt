/*
 * Signals that a certificate removal failed; the message may be null.
 */
package ru.nortezo.mcc.security.model.certificate.exception

import ru.nortezo.mcc.common.MonitorException

class FailedToUninstallCertificateException(override val message: String? = null): MonitorException()
