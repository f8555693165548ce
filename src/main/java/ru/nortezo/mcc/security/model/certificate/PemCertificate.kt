/*
 * Wraps PEM certificate text; equality and hash ignore surrounding whitespace, and toString shows
 * only a short excerpt.
 */
package ru.nortezo.mcc.security.model.certificate

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(PemCertificateGsonAdapter::class)
data class PemCertificate(val certificate: String) : Certificate() {

    /**
     * Takes ten characters after the BEGIN marker and the last ten before END; e.g. a body
     * ABCDEFGHIJKLMNOPQRST between the markers gives ABCDEFGHIJ...KLMNOPQRST.
     */
    private fun briefCertificateBody(): String {
        if (certificate.isEmpty()) {
            return ""
        }
        val begin = "-----BEGIN CERTIFICATE-----"
        val beginIndex = certificate.indexOf(begin)
        val start = if (beginIndex == -1) certificate else certificate.substring(beginIndex + begin.length)
        val brief = start.trim().take(10)

        val end = "-----END CERTIFICATE-----"
        val endIndex = certificate.indexOf(end)
        val endPart = if (endIndex == -1) certificate.trim() else certificate.substring(0, endIndex).trim()
        // coerceAtLeast keeps text shorter than ten characters whole.
        val lastChars = endPart.substring((endPart.length - 10).coerceAtLeast(0))

        return "$brief...$lastChars"
    }

    override fun toString() = "PemCertificate(certificate=${briefCertificateBody()})"

    /**
     * Compares the same trimmed text that hashCode hashes, keeping the two consistent.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj == null) return false
        if (obj !is PemCertificate) return false
        return this.certificate.trim() == obj.certificate.trim()
    }

    override fun hashCode(): Int {
        return certificate.trim().hashCode()
    }

    companion object {
        val UNDEFINED = PemCertificate("undefined")
    }

}
