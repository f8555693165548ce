/*
 * Receives an (MDM count, SS count) pair and drops that many events of each server type from the
 * owner's repository, skipping any count that is zero or negative.
 */
package unnamed

import ru.nortezo.mcc.serverconnection.domain.model.ServerType

class DropCountsLambda(private val owner: UniversalEventQueueImpl) : Function1<Pair<*, *>, Unit> {
    override fun invoke(p1: Pair<*, *>) {
        val (mdmEventsCount, ssEventsCount) = p1 as Pair<Int, Int>
        if (mdmEventsCount > 0) {
            owner.extendedUniversalEventRepository.drop(mdmEventsCount, ServerType.MDM)
        }
        if (ssEventsCount > 0) {
            owner.extendedUniversalEventRepository.drop(ssEventsCount, ServerType.SS)
        }
    }
}
