package unnamed

/**
 * Masks a secret for the log: every character becomes an asterisk.
 */
object SecretMasker {
    fun mask(value: String): String = "*".repeat(value.length)
}
