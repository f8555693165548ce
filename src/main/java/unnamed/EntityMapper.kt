package unnamed

/**
 * Converts a stored entity to its platform model (mapTo) and back (mapFrom).
 */
interface EntityMapper<E, M> {
    fun mapTo(entity: E): M

    fun mapFrom(entity: M): E
}
