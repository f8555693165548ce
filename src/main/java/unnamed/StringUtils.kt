package unnamed

/**
 * Always ten asterisks, whatever the receiver, so the length is hidden too.
 */
fun String.mask(): String = "*".repeat(10)

/**
 * Return null if string is null or blank, initial string otherwise
 */
fun blankToNull(s: String?): String? {
    if (s == null) {
        return null
    }

    return s.takeIf { s.isNotBlank() }
}

/**
 * Inner quote characters are not escaped.
 */
fun String.quote(): String {
    return "\"$this\""
}
