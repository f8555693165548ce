package unnamed

import android.util.Base64
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

internal class AesCbcCipher : CipherBase() {
    internal val transformation = "AES/CBC/PKCS7Padding"

    /**
     * One Cipher is shared by both methods and re-initialised on every call.
     */
    private val cipher: Cipher by lazy {
        Cipher.getInstance(transformation)
    }

    override fun decrypt(data: String, key: Key, useIv: Boolean): String {
        val iv: IvParameterSpec
        val payload = if (useIv) {
            // expected format: "<base64 iv>]<base64 payload>"
            val parts = "]".toRegex().split(data, 0)
            // Exactly one separator is required; "a]b]c" splits into three parts and throws
            // IllegalArgumentException.
            require(parts.size == 2) {
                "Passed data is incorrect. There was no IV specified with it."
            }
            val ivStr = parts[0]
            iv = IvParameterSpec(Base64.decode(ivStr, Base64.DEFAULT))
            // The mode here is DECRYPT_MODE, and the IV comes from the text before "]".
            cipher.init(Cipher.DECRYPT_MODE, key, iv)
            parts[1]
        } else {
            // expected format: "<base64 of the iv bytes followed by the payload bytes>"
            val bytes = Base64.decode(data, Base64.DEFAULT)
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, cipher.blockSize))
            Base64.encodeToString(bytes, cipher.blockSize, bytes.size - cipher.blockSize, Base64.DEFAULT)
        }
        val decodedPayload = Base64.decode(payload, Base64.DEFAULT)
        // Bytes become text as UTF-8, which matches toByteArray on the other side.
        return String(cipher.doFinal(decodedPayload))
    }

    override fun encrypt(data: String, key: Key, needIv: Boolean): String {
        // Init without parameters lets the provider pick a new IV, which is read back through
        // cipher.iv.
        cipher.init(Cipher.ENCRYPT_MODE, key)

        // The "<iv>]" prefix gives the format that decrypt parses when useIv is set; without it the
        // IV bytes lead the encoded payload, so decrypt can still read them back.
        val ivString = if (needIv) Base64.encodeToString(cipher.iv, Base64.DEFAULT) + "]" else ""
        val ivBytes = if (needIv) ByteArray(0) else cipher.iv

        return ivString + Base64.encodeToString(
            ivBytes + cipher.doFinal(
                data.toByteArray()
            ),
            Base64.DEFAULT
        )
    }

}
