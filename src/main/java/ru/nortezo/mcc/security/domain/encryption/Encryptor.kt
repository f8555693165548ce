/*
 * Encrypts and decrypts strings, optionally under a named key alias.
 */
package ru.nortezo.mcc.security.domain.encryption

interface Encryptor {
    fun encrypt(data: String, alias: String? = null): String
    fun decrypt(data: String, alias: String? = null): String
}
