package unnamed

import io.reactivex.rxjava3.functions.Consumer
import ru.nortezo.mcc.lifecycle.provision.domain.model.WorkProfileProvisionConfig

/**
 * Callback whose action on the received value is chosen by [kind]. The branches whose types are
 * not in the build yet (the SMS event callbacks) wait in
 * DispatchingActionHandler.2.kt; kind 1 is a repeat (ChangedAppsHandler adds the holders to the queue inline).
 */
class DispatchingActionHandler(
    val target: Any,
    val kind: Int,
) : Consumer<Any> {

    /**
     * The kind decides the cast applied to target. A kind that does not match the target's type
     * fails with ClassCastException only when accept runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (kind) {
            0 -> (target as ChangedAppEventHandler).run {
                rootCheckPolicy.check()
            }

            2 -> (target as FcmCommand).run {
                AppLogger.info("HandleFcmCommandUseCaseImpl", "Command=" + this)
            }

            3 -> (target as String).run {
                val error = value as Throwable
                AppLogger.warning("UpdateInventoryUseCaseImpl", "error occurred, label=" + this + ", " + error)
            }

            4 -> (target as WorkProfileProvisionConfig).run {
                AppLogger.debug("CreateWorkProfileUseCaseImpl", "Start work profile provision with config: " + this)
            }

            5 -> (target as LocationSettingsConstants).run {
                locationSettingsChangePresenter.dismiss()
            }

        }
    }
}
