package unnamed

import io.reactivex.rxjava3.functions.Consumer
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.eventbus.SmsBusEvent
import ru.nortezo.mcc.telephony.data.datasource.SmsSendDataSourceImpl

/**
 * The rest of DispatchingActionHandler (not built): the SMS event callback branch: its call means
 * SmsSendDataSourceImpl's private SmsBusEvent.handle, which that class's subscription runs inline; no caller builds
 * this kind. (Kinds 0, the root check, and
 * 5, the location notice's dismiss, are built.)
 * (Dropped as a repeat: kind 1, ChangedAppsHandler adds the holders to the queue inline.) They move back into the `when` of DispatchingActionHandler.kt when
 * they come in.
 */
class DispatchingActionHandler(
    val target: Any,
    val kind: Int,
) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (kind) {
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
