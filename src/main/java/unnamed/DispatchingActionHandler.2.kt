package unnamed

import io.reactivex.rxjava3.functions.Consumer
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.eventbus.SmsBusEvent
import ru.nortezo.mcc.telephony.data.datasource.SmsSendDataSourceImpl

/**
 * The rest of DispatchingActionHandler (not built): the branches whose types are not in the build
 * yet (changed-app handlers, location settings presenter, SMS event callbacks). They move back into the `when` of DispatchingActionHandler.kt when
 * they come in.
 */
class DispatchingActionHandler(
    val target: Any,
    val kind: Int,
) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (kind) {
            0 -> (target as ChangedAppEventHandler).run {
                rootCheckPolicy.check()
            }

            1 -> (target as ChangedAppsHandler).run {
                // The value must be a non-null AssignableHolder, or the cast throws.
                assignableQueue.add(value as AssignableHolder)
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
