package unnamed

/**
 * Creates a new, empty object each time (for example a TreeSet).
 */
interface ObjectFactory {
    fun create(): Any
}
