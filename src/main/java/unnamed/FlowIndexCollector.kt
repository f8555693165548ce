/*
 * When invoked with any flow collector, asks the owning view model to refresh the stage at this
 * index.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class FlowIndexCollector(
    private val owner: MonitorUiViewModel,
    private val index: Int
) : suspend (FlowCollector<*>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>) {
        owner.refreshStage(index)
    }
}
