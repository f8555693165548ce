/*
 * Runtime exception carrying the SCEP URL; RuntimeException receives no message.
 */
package ru.nortezo.mcc.lifecycle.enrollment.model

class MtlsCertificateNotObtainedException(val scepUrl: String) : RuntimeException()
