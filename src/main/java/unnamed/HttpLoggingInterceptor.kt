/*
 * Logs each HTTP exchange that passes through an OkHttp chain and sends the text to the log
 * callback given to the constructor. intercept builds the request part in a StringBuilder and logs
 * it before calling proceed, then reuses the same builder and header list for the response part. A
 * body is shown only when a small sample of it looks like text. JSON bodies are parsed again,
 * string values under password-like keys are replaced through SecretMasker.mask, and the result is
 * pretty-printed. logLongMessage splits messages over 4000 characters, preferring newline
 * boundaries.
 */
package unnamed

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import unnamed.SecretMasker.mask
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.HttpHeaders
import okhttp3.internal.http.RealInterceptorChain
import okio.Buffer
import okio.GzipSource
import java.io.EOFException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

class HttpLoggingInterceptor(private val log: (message: String) -> Unit) : Interceptor {
    /**
     * serializeNulls keeps JSON null fields in the pretty-printed output instead of dropping them.
     */
    private val gson = GsonBuilder().apply {
        serializeNulls()
        enableComplexMapKeySerialization()
    }.create()

    override fun intercept(chain: Interceptor.Chain): Response {
        // The smart cast needs a RealInterceptorChain; any other Chain implementation fails here
        // with ClassCastException.
        chain as RealInterceptorChain
        val sb = StringBuilder()

        val request = chain.request()
        val requestBody = request.body()

        val connection = chain.connection()

        // The protocol is appended only when the chain reports a connection. Example: "--> POST
        // /login http/1.1".
        var requestStartMessage = "--> ${request.method()} ${request.url()}${if (connection != null) " " + connection.protocol() else ""}\n"
        val headers = mutableListOf<String>()
        if (requestBody != null) {
            if (requestBody.contentType() != null) {
                headers.add("Content-Type: ${requestBody.contentType()}")
            }
            // A content length of -1 means unknown, so no Content-Length line is added.
            if (requestBody.contentLength() != -1L) {
                headers.add("Content-Length: ${requestBody.contentLength()}")
            }
        }

        val requestHeaders = request.headers()
        for (i in 0 until requestHeaders.size()) {
            val name = requestHeaders.name(i)
            // These two headers were already taken from the body above, so they are skipped here
            // to avoid listing them twice.
            if (!"Content-Type".equals(name, ignoreCase = true) && !"Content-Length".equals(name, ignoreCase = true)) {
                headers.add("$name: ${requestHeaders.value(i)}")
            }
        }

        requestStartMessage += headers.toString() + "\n"
        sb.append(requestStartMessage)

        var requestEndMessage = "--> END ${request.method()}"

        if (requestBody != null) {
            // A gzip or identity Content-Encoding does not count as encoded here, so such a body
            // is still copied and sampled.
            if (isEncoded(requestHeaders)) {
                requestEndMessage += " (encoded body omitted)"
            } else {
                // The body is written into a separate Buffer so that the text can be read for
                // logging.
                val buffer = Buffer()
                requestBody.writeTo(buffer)
                val contentType = requestBody.contentType()
                val charset = contentType?.charset(UTF8) ?: UTF8

                requestEndMessage += if (buffer.isPrintable()) {
                    val bodyString = buffer.readString(charset)
                    // JSON is detected by "json" appearing anywhere in the content type. A null
                    // content type becomes the string "null", so it is logged raw.
                    sb.append((if (requestBody.contentType().toString().contains("json")) bodyString.prettyJson() else bodyString) + '\n')
                    " (${requestBody.contentLength()}-byte body)"
                } else {
                    " (binary ${requestBody.contentLength()}-byte body omitted)"
                }
            }
        }
        sb.append(requestEndMessage)
        // The request is logged before proceed, so it still shows up when the call fails. The
        // builder and header list are then emptied for the response part.
        logLongMessage(sb.toString())
        sb.delete(0, sb.length)
        headers.clear()

        val startNs = System.nanoTime()
        val response: Response
        try {
            // Any failure is logged and then rethrown unchanged to the caller.
            response = chain.proceed(request)
        } catch (e: Throwable) {
            log("<-- HTTP FAILED: $e")
            throw e
        }

        // The timing covers everything after this interceptor in the chain, including the network
        // round trip.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        var responseBodyMessage = "<-- ${response.code()}${if (response.message().isNotEmpty()) " " + response.message() else ""} ${response.request().url()} (${tookMs}ms)\n"
        val responseHeaders = response.headers()
        for (i in 0 until responseHeaders.size()) {
            headers.add("${responseHeaders.name(i)}: ${responseHeaders.value(i)}")
        }
        responseBodyMessage += headers.toString() + "\n"
        sb.append(responseBodyMessage)

        // For example, a HEAD request or a 204 status gives only the end marker.
        if (!HttpHeaders.hasBody(response)) {
            responseBodyMessage = "<-- END HTTP"
        } else if (isEncoded(responseHeaders)) {
            responseBodyMessage = "<-- END HTTP (encoded body omitted)"
        } else {
            val responseBody = response.body()!!
            val source = responseBody.source()
            // The whole body is pulled into the source's own buffer without consuming it, so the
            // caller can still read the body later.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            var buffer = source.buffer()

            var gzippedLength: Long? = null
            if ("gzip".equals(responseHeaders["Content-Encoding"], ignoreCase = true)) {
                gzippedLength = buffer.size()
                // The compressed size is recorded first. Then a clone is decompressed into a fresh
                // Buffer, which leaves the response's buffered bytes untouched.
                GzipSource(buffer.clone()).use { gzippedResponseBody ->
                    buffer = Buffer()
                    buffer.writeAll(gzippedResponseBody)
                }
            }

            val charset = responseBody.contentType()?.charset(UTF8) ?: UTF8

            if (buffer.isPrintable()) {
                // A zero length skips the body text. An unknown length (-1) still prints whatever
                // was buffered.
                if (responseBody.contentLength() != 0L) {
                    // The clone is read, so the buffer is not drained for the caller.
                    val bodyString = buffer.clone().readString(charset)
                    sb.append((if (responseBody.contentType().toString().contains("json")) bodyString.prettyJson() else bodyString) + '\n')
                }

                // Example for a gzip response: "<-- END HTTP (1200-byte, 300-gzipped-byte body)",
                // where 1200 is the decompressed size.
                responseBodyMessage = "<-- END HTTP (${buffer.size()}-byte"+if (gzippedLength != null)", $gzippedLength-gzipped-byte body)" else " body)"
            } else {
                responseBodyMessage = "<-- END HTTP (binary ${buffer.size()}-byte body omitted)"
            }
        }

        sb.append(responseBodyMessage)

        logLongMessage(sb.toString())
        return response
    }

    /**
     * If the text cannot be parsed as JSON, or masking throws, the original string is returned
     * unchanged.
     */
    private fun String.prettyJson(): String {
        return try {
            gson.toJson(JsonParser.parseString(this).sanitizeJson())
        } catch (_: Throwable) {
            this
        }
    }

    /**
     * Rebuilds the JSON tree and keeps primitives as they are. A string value under a sensitive
     * key is masked, and every other value is handled recursively.
     */
    private fun JsonElement.sanitizeJson(): JsonElement = when {
        this is JsonNull -> JsonNull.INSTANCE
        this is JsonPrimitive -> this
        this is JsonArray -> JsonArray(size()).also { arrayResult ->
            map { it.sanitizeJson() }
                .forEach(arrayResult::add)
        }
        this is JsonObject -> JsonObject().also { objectResult ->
            // If it is {"id": "sensitive_key", "value": "sensitive_value"} line or plain {"key": "sensitive_value"}
            val targetSensitiveKeys = if (keySet().size == 2 && has("id") && has("value") && get("id").asJsonPrimitive.isString) {
                val sensitiveType = get("id").asJsonPrimitive.asString
                if (SENSITIVE_KEYS.any { sensitiveType.equals(it, ignoreCase = true) }) {
                    setOf("value")
                } else {
                    keySet().filter { SENSITIVE_KEYS.any { sk -> it.equals(sk, ignoreCase = true) } }.toSet()
                }
            } else {
                keySet().filter { SENSITIVE_KEYS.any { sk -> it.equals(sk, ignoreCase = true) } }.toSet()
            }

            entrySet().forEach { (name, value) ->
                if (name in targetSensitiveKeys && value.isJsonPrimitive && value.asJsonPrimitive.isString) {
                    objectResult.addProperty(name, mask(value.asJsonPrimitive.asString))
                } else {
                    objectResult.add(name, value.sanitizeJson())
                }
            }
        }
        else -> {
            throw IllegalArgumentException("Got unknown json element type")
        }
    }

    /** Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures. */
    private fun Buffer.isPrintable(): Boolean {
        return try {
            val prefix = Buffer()
            // At most 64 bytes are sampled, and at most 16 code points from them are checked. A
            // non-whitespace ISO control character marks the body as binary.
            val byteCount = if (size() < 64) size() else 64
            copyTo(prefix, 0, byteCount)
            repeat(16) {
                if (prefix.exhausted()) {
                    return true
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            true
        } catch (_: EOFException) {
            false // Truncated UTF-8 sequence.
        }
    }

    private fun logLongMessage(message: String) {
        // Messages of up to 4000 characters are logged in one call.
        if (message.length <= 4000) {
            log(message)
            return
        }

        // Every part carries the same hash, so the parts of one message can be matched up in the
        // log.
        val hash = Integer.toHexString(message.hashCode())

        var head = 0
        val result = mutableListOf<String>()
        while (head < message.length) {
            val tail = head + minOf(4000, message.length - head)
            if (tail == message.length) {
                result += message.substring(head, tail)
                break
            }
            var foundDelimiterIndex = tail
            // The search goes back from tail itself, so a newline exactly at the limit still
            // counts as the split point.
            while (foundDelimiterIndex > head && message[foundDelimiterIndex] != '\n' ) {
                foundDelimiterIndex--
            }

            // Example: a 9000-character message with its last newline before the limit at 3500
            // gives part 0..3500, and the next part starts at 3501. With no newline in the window,
            // the text is cut hard at head + 4000.
            head = if (foundDelimiterIndex != head) {
                result += message.substring(head, foundDelimiterIndex)
                foundDelimiterIndex + 1 // Start from next char after new line
            } else {
                result += message.substring(head, tail)
                tail
            }
        }

        result.forEachIndexed { index, part ->
            log("<#$hash part ${index + 1} of ${result.size}>\n$part")
        }
    }

    /**
     * Returns true for any Content-Encoding other than identity or gzip, such as br or deflate.
     */
    private fun isEncoded(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true) &&
            !contentEncoding.equals("gzip", ignoreCase = true)
    }

    companion object {
        private val UTF8 = Charset.forName("UTF-8")

        /**
         * Keys are compared with these names ignoring case.
         */
        private val SENSITIVE_KEYS = listOf("psw", "password")
    }
}
