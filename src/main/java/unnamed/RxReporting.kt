package unnamed

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Runs the Single, handing a failure to [onFailure]; the value is not used.
 */
fun <T : Any> Single<T>.reportOnFailure(onFailure: (Throwable) -> Unit): Disposable =
    subscribe({ }, onFailure)

/**
 * Runs the Single, handing a failure to [onError] and the value to [onSuccess].
 */
fun <T : Any> Single<T>.reportOnError(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): Disposable =
    subscribe(onSuccess, onError)

/**
 * Runs the Single, handing the value to [onSuccess] and a failure to [onError]; nothing is rethrown.
 */
fun <T : Any> Single<T>.subscribeQuietly(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribe(onSuccess, onError)
