package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Base of the screens' view models; created through [ViewModelInitializerFactory].
 */
abstract class BaseViewModel : ViewModel() {

    /** Coroutines launched by the view model log their failure instead of ending the process. */
    protected val launchContext: CoroutineContext = CoroutineExceptionHandler { _, error ->
        Logger.e(javaClass.simpleName, "Coroutine failed", error)
    }

    /** Subscribes to the stream for the view model's work; a failure is logged. */
    protected fun <T : Any> launch(observable: Observable<T>, onNext: (T) -> Unit): Disposable =
        observable.subscribe(onNext) { Logger.e(javaClass.simpleName, "Subscription failed", it) }
}
