package unnamed

/**
 * Applies the date and time settings through one management API (the owner's or Knox's); the
 * steps that failed come back as messages.
 */
interface DateTimeApi {
    fun applySettings(settings: DateTimeSettings): List<TextMessage>
}
