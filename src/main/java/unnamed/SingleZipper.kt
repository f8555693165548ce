/*
 * Zips two Singles into one that emits their values as a Pair, this first and other second; if
 * either Single fails, the result fails.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.BiFunction

fun <T : Any, U : Any> Single<T>.zipWith(other: SingleSource<U>): Single<Pair<T, U>> =
    Single.zip(this, other, PairZipper())

class PairZipper<T : Any, U : Any> : BiFunction<T, U, Pair<T, U>> {

    override fun apply(e1: T, e2: U) = e1 to e2
}
