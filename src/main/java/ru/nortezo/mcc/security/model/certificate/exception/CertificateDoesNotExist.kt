/*
 * Reports a missing certificate, naming it when a name is given; a null name gives "No
 * certificates found".
 */
package ru.nortezo.mcc.security.model.certificate.exception

import ru.nortezo.mcc.common.MonitorException

class CertificateDoesNotExist(certificateName: String? = null) : MonitorException(if (certificateName != null) "Certificate '" + certificateName + "' does not exist" else "No certificates found")
