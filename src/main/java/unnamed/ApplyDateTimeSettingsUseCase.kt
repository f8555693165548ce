package unnamed

/**
 * Applies a date and time profile's settings; the steps that failed come back as messages.
 */
interface ApplyDateTimeSettingsUseCase {
    fun applySettings(settings: DateTimeSettings): List<TextMessage>
}
