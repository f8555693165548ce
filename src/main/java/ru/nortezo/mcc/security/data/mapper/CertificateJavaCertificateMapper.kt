/*
 * Two-way mapping contract between the app's Certificate model and X509Certificate.
 */
package ru.nortezo.mcc.security.data.mapper

import java.security.cert.X509Certificate
import ru.nortezo.mcc.security.model.certificate.Certificate
import unnamed.TwoWayMapper

interface CertificateJavaCertificateMapper : TwoWayMapper<Certificate, X509Certificate>
