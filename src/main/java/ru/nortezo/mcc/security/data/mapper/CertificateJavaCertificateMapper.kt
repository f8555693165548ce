package ru.nortezo.mcc.security.data.mapper

import java.security.cert.X509Certificate
import ru.nortezo.mcc.security.model.certificate.Certificate
import unnamed.Converter2

/**
 * Converts between the app's Certificate model and java.security X509Certificate.
 */
interface CertificateJavaCertificateMapper : Converter2<Certificate, X509Certificate>
