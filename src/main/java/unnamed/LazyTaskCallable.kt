/*
 * Runs one of seven fixed actions on an untyped target, picked by parameter, and returns the
 * action's value, Unit or true. The target must have the type cast for its index.
 */
package unnamed

import java.util.concurrent.Callable

/**
 * Callable, выполняющий над [target] действие, выбранное по индексу [parameter].
 */
class LazyTaskCallable(
    private val target: Any,
    private val parameter: Int,
) : Callable<Any?> {

    override fun call(): Any? {
        // Any index other than 0–5, including negatives, falls through to the scanner branch.
        return when (parameter) {
            0 -> {
                (target as AppSetupTask).setup()
                Unit
            }
            1 -> AssignableLifetimeAttacher.attach(target as AssignableLifetimeAttacher)
            2 -> (target as ValueProvider).provide()
            3 -> (target as LocationProviderStateRepository).locationProvider().isGPSOn
            4 -> {
                (target as PiRestrictionsUseCaseImpl).restrictionsApplier.restrictPi()
                Unit
            }
            5 -> (target as PassReporterComponent).contentProviderDelegate.readStatus()
            else -> {
                val scanner = target as ZeroTouchCompatibilityScanner
                // The check runs and its result goes to suppressWhenChecked before the completion
                // listener is notified; the branch then returns true.
                scanner.suppressWhenChecked.send(scanner.checker.check())
                scanner.completionListener.onComplete()
                true
            }
        }
    }
}
