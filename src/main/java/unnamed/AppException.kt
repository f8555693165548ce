package unnamed

/**
 * Exception carrying its own error message.
 *
 * @param message Error message.
 */
class AppException(override val message: String) : RuntimeException()
