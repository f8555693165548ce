package unnamed

/**
 * A message about one step of applying settings, by its severity.
 */
sealed class TextMessage(val text: String) {
    class ErrorMessage(text: String) : TextMessage(text)
    class WarningMessage(text: String) : TextMessage(text)
    class InfoMessage(text: String) : TextMessage(text)
}
