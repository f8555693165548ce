package unnamed

/**
 * Server address forms: "host:port" for the socket server, an https URL for the HTTP servers.
 * Moved out of AppUtils, whose other members belong to other parts; AppUtils delegates here.
 */

fun String.normalizeHostPort(): String {
    val url = this
    val noWhitespaces = url.filterNot { it in listOf(' ', '\t', '\n', '\r') }
    // Input without "://" is used whole.
    val afterScheme = noWhitespaces.substringAfter("://", noWhitespaces)
    val beforePath = afterScheme.substringBefore("/")

    if (!beforePath.contains(":")) {
        throw IllegalArgumentException("Invalid URL: port not found in '$beforePath'")
    }

    val host = beforePath.substringBefore(":")
    if (host.isEmpty()) {
        throw IllegalArgumentException("Invalid URL: host not found in '$beforePath'")
    }

    // Takes everything after the first colon, so "a:1:2" fails in toInt.
    val portStr = beforePath.substringAfter(":", beforePath)
    val port = portStr.toInt()

    return "$host:$port"
}

fun String.buildHttpsUrl(): String {
    val url = this
    val noWhitespaces = url.filterNot { it in listOf(' ', '\t', '\n', '\r') }
    val afterScheme = noWhitespaces.substringAfter("://", noWhitespaces)
    val beforePath = afterScheme.substringBefore("/")

    val host = beforePath.substringBefore(":")
    if (host.isEmpty()) {
        throw IllegalArgumentException("Invalid URL: host not found in '$beforePath'")
    }

    val portStr = beforePath.substringAfter(":", "")

    return if (portStr.isEmpty()) {
        "https://$host/"
    } else {
        "https://$host:$portStr/"
    }
}
