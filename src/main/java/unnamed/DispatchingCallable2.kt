/*
 * Runs one of four actions chosen by caseIndex, casting the untyped primary and secondary values
 * to the types that branch expects. The secondary constructor fixes the permission-count case, so
 * callers of that case need not know its index.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.events.domain.model.Event
import ru.nortezo.mcc.events.domain.model.EventFcmTokenChanged
import java.util.concurrent.Callable
import kotlin.reflect.KSuspendFunction1

class DispatchingCallable2(
    private val primary: Any?,
    private val secondary: Any?,
    private val caseIndex: Int,
) : Callable<Any?> {

    /**
     * Argument order is swapped here: the permission list becomes primary, the checker secondary,
     * and caseIndex is 3.
     */
    constructor(secondary: PermissionsStateChecker, primary: List<Permission>) : this(primary, secondary, 3)

    override fun call(): Any? {
        // A primary/secondary pair that does not match the chosen index throws ClassCastException
        // at the cast.
        when (caseIndex) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val events = primary as List<Event>
                @Suppress("UNCHECKED_CAST")
                val block = secondary as KSuspendFunction1<Event, Unit>
                // runBlocking holds the calling thread until every event has gone through the
                // suspend block in list order, then the event count is returned.
                runBlocking {
                    events.forEach { event -> block(event) }
                }
                return events.size
            }
            1 -> {
                val sender = primary as UniversalEventSenderImpl
                val event = secondary as EventFcmTokenChanged
                sender.sendUniversalEventUseCase.execute(event)
                return Unit
            }
            2 -> {
                val viewModel = primary as MonitorInfoViewModel
                val value = secondary as Boolean
                viewModel.postAction(MonitorInfoActions.create(value))
                return Unit
            }
            else -> {
                // Any index other than 0, 1 or 2 lands here, including 3 from the secondary
                // constructor.
                val checker = secondary as PermissionsStateChecker
                @Suppress("UNCHECKED_CAST")
                val permissions = primary as List<Permission>
                // Число разрешений, которые не выданы
                return permissions
                    .map { checker.checkPermissionContractProvider.provide(it).checkPermission(checker.context) }
                    .count {
                        // Every state other than GRANTED counts, so three permissions with one
                        // granted give 2.
                        it != PermissionState.GRANTED
                    }
            }
        }
    }
}
