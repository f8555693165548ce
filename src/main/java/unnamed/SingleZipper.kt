package unnamed

import io.reactivex.rxjava3.core.Single

/**
 * Pairs both results; the combined Single fails if either source fails.
 */
fun <T, U> Single<T>.zipWith(other: SingleInput<U>): Single<Pair<T, U>> =
    Single.zip(this, other, PairZipper())

class PairZipper<T, U> : Zipper<T, U, Pair<T, U>> {

    override fun zip(e1: T, e2: U) = e1 to e2
}
