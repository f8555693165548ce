package unnamed

import java.io.InputStream

/** The stream's digest by hashFunction in hex ([hashToHex]); the stream is read to its end and closed. */
fun InputStream.hashStream(hashFunction: (InputStream) -> ByteArray): String =
    use { hashToHex(it) { stream -> hashFunction(stream!!) } }
