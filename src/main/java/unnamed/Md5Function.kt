/*
 * Computes the MD5 digest of an input stream as a raw 16-byte array, reading the stream to its
 * end.
 */
package unnamed

import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.apache.commons.codec.digest.DigestUtils

object Md5Function : Function1<InputStream, ByteArray> {
    override fun invoke(stream: InputStream): ByteArray {
        val digest = try {
            MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            // A missing MD5 provider surfaces as an unchecked IllegalArgumentException wrapping
            // the checked one.
            throw IllegalArgumentException(e)
        }
        return DigestUtils.digest(digest, stream)
    }
}
