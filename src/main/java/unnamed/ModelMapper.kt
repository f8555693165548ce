package unnamed

/**
 * Maps a value of one type to another (strategy names, event attributes, states).
 */
interface ModelMapper<From, To> {
    fun map(from: From): To
}
