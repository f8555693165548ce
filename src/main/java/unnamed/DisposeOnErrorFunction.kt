/*
 * Error callback that disposes the held Disposable on any error and ignores the error itself.
 */
package unnamed

import io.reactivex.rxjava3.disposables.Disposable

class DisposeOnErrorFunction(private val disposable: Disposable) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        disposable.dispose()
    }
}
