package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Подписывает scope на жизненный цикл, если тот уже инициализирован, иначе отменяет корутину
 */
class LifecycleObserverStarter(private val lifecycleScope: LifecycleCoroutineScopeImpl) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Every state from INITIALIZED upward registers the observer; only DESTROYED falls below
        // and cancels the caller's coroutine.
        if(lifecycleScope.lifecycle.currentState>=Lifecycle.State.INITIALIZED)
            lifecycleScope.lifecycle.addObserver(lifecycleScope)
            else scope.coroutineContext.cancel()
    }
}
