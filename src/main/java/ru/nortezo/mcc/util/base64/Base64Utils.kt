/*
 * Declares Base64 encoding of bytes with URL-safe and padding switches, decoding, and string
 * encoding.
 */
package ru.nortezo.mcc.util.base64

interface Base64Utils {

    fun encodeBytes(input: ByteArray, urlSafe: Boolean, noPadding: Boolean): String

    fun decodeBytes(input: String): ByteArray

    fun encodeString(input: String): String
}
