package unnamed

/** Maps an entity of one type to another. */
interface ObjectMapper<FROM, TO> {
    fun mapTo(entity: FROM): TO
}
