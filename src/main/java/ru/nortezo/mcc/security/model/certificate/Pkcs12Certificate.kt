/*
 * Holds a PKCS#12 container's bytes with its password. It replaces data-class equality with
 * content-based array comparison and limits toString to the container size.
 */
package ru.nortezo.mcc.security.model.certificate

import com.google.gson.annotations.JsonAdapter

/**
 * Цифровой сертификат (контейнер)
 *
 * @property container Цифровой сертификат (контейнер) в виде байтового массива
 * @property password Пароль контейнера
 */
@JsonAdapter(Pkcs12CertificateGsonAdapter::class)
data class Pkcs12Certificate(val container: ByteArray, val password: String) : Certificate() {

    override fun toString() = "Pkcs12Certificate(container.size=${container.size})"

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (Pkcs12Certificate::class.java != obj?.javaClass) return false
        obj as Pkcs12Certificate
        if (!container.contentEquals(obj.container)) return false
        if (password != obj.password) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the content hash of the bytes with the password hash using the usual 31
        // multiplier, matching the fields equals compares.
        var result = container.contentHashCode()
        result = 31 * result + password.hashCode()
        return result
    }

    companion object {
        val UNDEFINED = Pkcs12Certificate(ByteArray(0), "undefined")
    }

}
