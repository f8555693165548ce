package unnamed

/**
 * Maps a value of one type to another. Some callers call it as map, the Rx-style ones as apply; an
 * implementation overrides one of the two.
 */
interface Mapper<T, R> {

    fun map(value: T): R = apply(value)

    fun apply(t: T): R = map(t)
}
