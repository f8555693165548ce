/*
 * Runs one of eight fixed actions on an untyped target, picked by parameter, and returns the
 * action's value or Unit. The target must have the type cast for its index, or call throws
 * ClassCastException. Any index outside 0–6, including negatives, returns the ScreenLockConfig
 * with the lowest priority value, or ScreenLockConfig.None when the provider returns an empty
 * list.
 */
package unnamed

import java.util.concurrent.Callable

import kotlinx.coroutines.runBlocking

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

/**
 * Callable, выполняющий над [target] действие, выбранное по индексу [parameter].
 */
class DelayedTaskCallable(
    private val target: Any,
    private val parameter: Int,
) : Callable<Any?> {

    @Throws(InterruptedException::class)
    override fun call(): Any? {
        return when (parameter) {
            0 -> {
                // Интервал в 1 час
                (target as PeriodicCheckScheduler).scheduler.schedule(3600000L)
                Unit
            }
            1 -> {
                val repository = target as StoredItemsRepository
                // runBlocking holds the calling thread until getItems finishes and returns its
                // result.
                runBlocking {
                    repository.getItems()
                }
            }
            2 -> {
                (target as StartupCoordinator).initializer.initialize()
                Unit
            }
            3 -> (target as ConfigController).configSource.config
            4 -> {
                val task = target as SetupWorkProfileIntentsTaskImpl
                // Existing intents are cleared first, so addIntents starts from an empty set, and
                // only then are they enabled.
                task.intentsManager.clearIntents()
                task.intentsManager.addIntents()
                task.intentsManager.setIntentsEnabled(true)
                Logger.debug("SetupWorkProfileIntentsTaskImpl", "Intents setup complete")
                Unit
            }
            // The cast to Unit throws if the function returns any other value.
            5 -> (target as Function0<*>).invoke() as Unit
            6 -> {
                (target as BackgroundTask).execute()
                Unit
            }
            else -> (target as ScreenLockConfigProvider).getScreenLockConfigs()
                .minByOrNull { it.priority } ?: ScreenLockConfig.None
        }
    }
}
