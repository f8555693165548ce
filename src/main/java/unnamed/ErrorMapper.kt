package unnamed

/**
 * Turns an error into the text shown to the user.
 */
interface ErrorMapper {
    fun map(e: Throwable?): String
}
