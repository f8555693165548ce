/*
 * Returns the SHA-1 digest of an input stream as a callable object by reading the stream through
 * commons-codec DigestUtils. A JVM without SHA-1 leads to an IllegalArgumentException wrapping the
 * NoSuchAlgorithmException.
 */
package unnamed

import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.apache.commons.codec.digest.DigestUtils

object Sha1Reference : kotlin.jvm.functions.Function1<InputStream, ByteArray> {

    override fun invoke(stream: InputStream): ByteArray {
        return try {
            val digest = MessageDigest.getInstance("SHA-1")
            DigestUtils.digest(digest, stream)
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalArgumentException(e)
        }
    }
}
