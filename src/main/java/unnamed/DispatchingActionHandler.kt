package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.eventbus.SmsBusEvent
import ru.nortezo.mcc.lifecycle.provision.domain.model.WorkProfileProvisionConfig
import ru.nortezo.mcc.telephony.data.datasource.SmsSendDataSourceImpl

/**
 * Callback whose action on the received value is chosen by [kind].
 */
class DispatchingActionHandler(
    val target: Any,
    val kind: Int,
) : ValueConsumer {

    /**
     * The kind decides the cast applied to target. A kind that does not match the target's type
     * fails with ClassCastException only when accept runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (target as ChangedAppEventHandler).run {
                rootCheckPolicy.check()
            }

            1 -> (target as ChangedAppsHandler).run {
                // The value must be a non-null AssignableHolder, or the cast throws.
                assignableQueue.add(value as AssignableHolder)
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

            else -> {
                // Every kind outside 0 to 5 treats target as an SMS event callback. Only the
                // function type is checked at runtime, not its parameter type.
                val handler = target as (SmsBusEvent) -> Unit
                val arg = value as SmsBusEvent
                SmsSendDataSourceImpl.handleSmsBusEvent(
                    handler, arg,
                )
            }
        }
    }
}
