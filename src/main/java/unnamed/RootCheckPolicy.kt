package unnamed

import ru.nortezo.mcc.root.domain.model.RootCheckConfig

/**
 * The background root check loop (implemented by [RootCheckPolicyImpl]).
 */
interface RootCheckPolicy {
    fun start()
    fun updateConfig(config: RootCheckConfig)
    fun stop()

    /** Runs a check now (a changed app, DispatchingActionHandler kind 0); ignored while the loop is stopped. */
    fun check()
}
