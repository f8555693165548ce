package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/** Runs the block for every item the observable emits; disposing the result stops it. */
fun <T : Any> Observable<T>.launch(block: (T) -> Unit): Disposable = subscribe { block(it) }
