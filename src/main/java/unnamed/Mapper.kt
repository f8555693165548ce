package unnamed

import io.reactivex.rxjava3.functions.Function

/**
 * Maps a value of one type to another. Callers call it as map, the Rx operators as apply; an
 * implementation overrides one of the two.
 */
interface Mapper<T, R> : Function<T, R> {

    fun map(value: T): R = apply(value)

    override fun apply(t: T): R = map(t)
}
